package `fun`.harshit.leetcodecompanion.ui.library

import `fun`.harshit.leetcodecompanion.waitOnMain
import `fun`.harshit.leetcodecompanion.ScreenHost
import androidx.activity.ComponentActivity
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.DesktopComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runDesktopComposeUiTest
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.ui.BySiteCard
import `fun`.harshit.leetcodecompanion.ui.LibraryScreen
import `fun`.harshit.leetcodecompanion.ui.hiddenNotes
import backend.Store
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/** The Library's notes against the stub backend, the connected sites sheet. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class LibraryScreenTest {
    private lateinit var activity: ComponentActivity
    private lateinit var api: Api

    @Before
    fun setUp() {
        val host = ScreenHost()
        activity = host.activity
        api = host.api
    }

    private fun notesTab(width: Int = 400, block: suspend DesktopComposeUiTest.() -> Unit) = runDesktopComposeUiTest(width, 800) {
        setContent { ComposeHost.Provide(activity) { LibraryScreen(api) {} } }
        onNodeWithText("Notes").performClick()
        see("Sliding window checklist")
        block()
    }

    private fun DesktopComposeUiTest.see(text: String, substring: Boolean = false) =
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun DesktopComposeUiTest.y(text: String) = onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    /** Saves the open note and waits until the editor has closed on the server's answer. */
    private fun DesktopComposeUiTest.saved() {
        onNodeWithText("Save").performClick()
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Save").fetchSemanticsNodes().isEmpty() }
    }

    private fun titles() = synchronized(Store.lock) { Store.notes.values.map { it["title"] } }

    @Test
    fun aNoteIsCreatedThenEdited() = notesTab {
        onNodeWithText("New").performClick()
        see("New note")
        onNodeWithText("Title").performTextInput("Two pointers")
        onNodeWithText("Note (markdown)").performTextInput("Move the smaller end inward.")
        saved()
        see("Two pointers")
        val note = synchronized(Store.lock) { Store.notes.values.last() }
        assertEquals("Move the smaller end inward.", note["body"])

        onNodeWithText("Two pointers").performClick()
        see("Edit note")
        onNodeWithText("Title").performTextClearance()
        onNodeWithText("Title").performTextInput("Two pointers, both ends")
        saved()
        see("Two pointers, both ends")
        assertEquals(listOf("Sliding window checklist", "Two pointers, both ends"), titles())
    }

    @Test
    fun onAWideWindowNewWhileANoteIsOpenStartsABlankNote() = notesTab(1000) {
        // Both panes show: the list's New button beside the open note.
        onNodeWithText("Sliding window checklist").performSemanticsAction(SemanticsActions.OnClick)
        see("Edit note")
        onNodeWithText("New").performSemanticsAction(SemanticsActions.OnClick)
        see("New note")
    }

    @Test
    fun saveStaysOffWhileTheTitleIsBlank() = notesTab {
        onNodeWithText("New").performClick()
        see("A title is needed to save")
        onNodeWithText("Save").assertIsNotEnabled()
        onNodeWithText("Title").performTextInput("Heaps")
        onNodeWithText("Save").assertIsEnabled()
    }

    @Test
    fun theSortChipsReorderTheList() {
        runBlocking {
            api.createNote(buildJsonObject { put("title", "Alpha"); put("rating", 5) })
            Thread.sleep(5)
            api.createNote(buildJsonObject { put("title", "Beta"); put("rating", 1) })
        }
        notesTab {
            see("Beta")
            assertTrue("newest first", y("Beta") < y("Alpha"))
            onNodeWithText("Top rated").performClick()
            waitUntil(timeoutMillis = 10_000) { y("Alpha") < y("Beta") }
            // The pinned note stays on top whatever the order.
            assertTrue(y("Sliding window checklist") < y("Alpha"))
        }
    }

    @Test
    fun aDeletedNoteLeavesTheListAndTheServer() = notesTab {
        onNodeWithText("Delete").performClick()
        see("No notes yet")
        assertEquals(1, titles().size)
        // The delete reaches the server once the undo window has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_600))
        waitOnMain { titles().isEmpty() && hiddenNotes.isEmpty() }
    }

    @Test
    fun theConnectedSitesSheetListsTheAccounts() = runDesktopComposeUiTest(400, 800) {
        setContent { ComposeHost.Provide(activity) { BySiteCard(api) } }
        see("Connected sites")
        onNodeWithText("Connected sites").performClick()
        see("Connected as you · history synced")
    }
}
