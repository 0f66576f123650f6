package `fun`.harshit.leetcodecompanion

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.performTextInput
import backend.StubBackend
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import `fun`.harshit.leetcodecompanion.data.InboxItem
import `fun`.harshit.leetcodecompanion.data.InboxStore
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MainActivity's start, its deep links and the open problem, through its content as the start shows it. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class MainActivityTest {
    init {
        AppHarness.backend()
    }

    @Test
    fun deepLinkOpensItsTabAndRefiresWhenRepeated() {
        val controller = AppHarness.launch(mapOf("view" to "stats"))
        val activity = controller.get()
        assertEquals(5, activity.navTab)
        val tick = activity.navTick
        assertNull(activity.intent.getStringExtra("view"))
        controller.newIntent(AppHarness.intent(mapOf("view" to "daily")))
        assertEquals(1, activity.navTab)
        assertEquals(1, activity.navTodayPage)
        controller.newIntent(AppHarness.intent(mapOf("view" to "daily")))
        assertEquals(tick + 2, activity.navTick)
        // An unknown view changes no tab; a link with neither problem nor view is ignored.
        controller.newIntent(AppHarness.intent(mapOf("view" to "nowhere")))
        assertEquals(1, activity.navTab)
        controller.newIntent(AppHarness.intent(mapOf("problem" to "Bad Slug!")))
        assertEquals(tick + 3, activity.navTick)
    }

    @Test
    fun problemLinkOpensTheDetailBackClosesItAndItSurvivesRecreation() = runComposeUiTest {
        AppHarness.signIn()
        val controller = AppHarness.launch(mapOf("problem" to "two-sum", "view" to "stats", "company" to "google"))
        val activity = controller.get()
        assertEquals("two-sum" to "google", activity.openProblem)
        assertNull(activity.navTab)
        controller.recreate()
        assertEquals("two-sum" to "google", controller.get().openProblem)
        show(controller.get())
        onNodeWithText("Two Sum", substring = true).assertExists()
        controller.get().onBackPressed()
        waitForIdle()
        assertNull(controller.get().openProblem)
    }

    @Test
    fun deletingAnAlertShowsUndoOnScreenAndUndoBringsItBack() = runComposeUiTest {
        AppHarness.signIn()
        val store = InboxStore(RuntimeEnvironment.getApplication())
        store.clear()
        store.add(InboxItem(ts = System.currentTimeMillis(), kind = "question", title = "Undo alert", text = "", slug = "two-sum"))
        show(AppHarness.launch().get())
        onNode(hasText("Inbox") and isSelectable()).performClick()
        onNodeWithText("Undo alert").performTouchInput { longClick() }
        onNodeWithText("Delete").performClick()
        waitForText("Alert deleted")
        assertTrue(store.all().isEmpty())
        onNodeWithText("Undo").performClick()
        waitForText("Undo alert")
        assertEquals(listOf("Undo alert"), store.all().map { it.title })
    }

    @Test
    fun aTokenSavedInSettingsMovesOnToStudy() = runComposeUiTest {
        AppHarness.signIn()
        val controller = AppHarness.launch()
        show(controller.get())
        waitForText("Study")
        controller.newIntent(AppHarness.intent(mapOf("view" to "settings")))
        waitForText("Tracker API token")
        onNode(hasSetTextAction() and hasText("Tracker API token")).performTextInput(StubBackend.TOKEN)
        onNodeWithText("Save token").performClick()
        waitOnMain { onAllNodes(hasText("Study") and isSelectable() and isSelected()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun startsOnStudyAndTheBarSwitchesTabs() = runComposeUiTest {
        AppHarness.signIn()
        show(AppHarness.launch().get())
        onNode(hasText("Study") and isSelectable()).assertIsSelected()
        onNode(hasText("Practice") and isSelectable()).performClick()
        onNode(hasText("Practice") and isSelectable()).assertIsSelected()
    }
}
