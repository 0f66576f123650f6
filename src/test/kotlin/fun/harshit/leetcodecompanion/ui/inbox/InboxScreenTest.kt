package `fun`.harshit.leetcodecompanion.ui.inbox

import `fun`.harshit.leetcodecompanion.ScreenHost
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.ComposeHost
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.runtime.CompositionLocalProvider
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.LocalDsSnackbar
import androidx.compose.ui.test.DesktopComposeUiTest
import androidx.compose.ui.test.runDesktopComposeUiTest
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.InboxItem
import `fun`.harshit.leetcodecompanion.data.InboxStore
import `fun`.harshit.leetcodecompanion.ui.InboxScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Inbox tab: what the push service stored, newest first; open, share, remove and read act on an item. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class InboxScreenTest {
    private lateinit var activity: ComponentActivity
    private lateinit var api: Api
    private lateinit var store: InboxStore

    @Before
    fun setUp() {
        val host = ScreenHost()
        activity = host.activity
        api = host.api
        store = InboxStore(activity)
        store.clear()
    }

    /** A phone-sized window: one list, items open their problem. */
    private fun phone(block: suspend DesktopComposeUiTest.() -> Unit) = runDesktopComposeUiTest(400, 800) { block() }

    private val now = System.currentTimeMillis()
    private fun item(ts: Long, title: String, slug: String? = null, url: String? = null, company: String? = null) =
        InboxItem(ts = ts, kind = "question", title = title, text = "", slug = slug, url = url, company = company)

    @Test
    fun listsStoredItemsNewestFirst() = phone {
        store.add(item(now - 60_000, "Older alert", slug = "two-sum"))
        store.add(item(now - 1_000, "Newer alert", slug = "valid-anagram"))
        setContent { ComposeHost.Provide(activity) { InboxScreen(api) { _, _ -> } } }
        val newer = onNodeWithText("Newer alert").fetchSemanticsNode().positionInRoot.y
        val older = onNodeWithText("Older alert").fetchSemanticsNode().positionInRoot.y
        assertTrue("newest first", newer < older)
    }

    @Test
    fun onAWideWindowATappedAlertShowsItsActionsBesideTheList() = runDesktopComposeUiTest(1000, 800) {
        store.add(item(now - 1_000, "Wide alert", url = "https://leetcode.com/problems/two-sum/"))
        setContent { ComposeHost.Provide(activity) { InboxScreen(api) { _, _ -> } } }
        onNodeWithText("Pick an alert to see it here.").assertExists()
        onNodeWithText("Wide alert").performClick()
        waitForIdle()
        onNodeWithText("Open on LeetCode").assertExists()
        assertEquals(2, onAllNodes(androidx.compose.ui.test.hasText("Wide alert")).fetchSemanticsNodes().size)
    }

    @Test
    fun emptyInboxSaysSo() = phone {
        setContent { ComposeHost.Provide(activity) { InboxScreen(api) { _, _ -> } } }
        onNodeWithText("Nothing here yet.").assertExists()
    }

    @Test
    fun openingAnItemOpensItsProblemWithItsCompany() = phone {
        store.add(item(now - 2_000, "Asked at Acme", slug = "two-sum", company = "Acme"))
        // No slug of its own: the one in its /problems/ link is opened.
        store.add(item(now - 1_000, "From a link", url = "https://leetcode.com/problems/group-anagrams/description/"))
        var opened by mutableStateOf<Pair<String, String?>?>(null)
        setContent { ComposeHost.Provide(activity) { InboxScreen(api) { slug, company -> opened = slug to company } } }
        onNodeWithText("Asked at Acme").performClick()
        waitForIdle()
        assertEquals("two-sum" to "Acme", opened)
        onNodeWithText("From a link").performClick()
        waitForIdle()
        assertEquals("group-anagrams" to null, opened)
    }

    @Test
    fun shareAndRemoveActOnTheItem() = phone {
        store.add(item(now - 1_000, "Shared alert", url = "https://example.org/alert"))
        store.add(item(now - 2_000, "Removed alert", slug = "two-sum"))
        setContent { ComposeHost.Provide(activity) { InboxScreen(api) { _, _ -> } } }
        onNodeWithText("Edit").performClick()
        onNodeWithText("Share").performClick()
        waitForIdle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://example.org/alert", sent.getStringExtra(Intent.EXTRA_TEXT))

        val removeButtons = onAllNodes(androidx.compose.ui.test.hasText("Remove"))
        removeButtons[1].performClick()
        waitForIdle()
        assertEquals(listOf("Shared alert"), store.all().map { it.title })
        onNodeWithText("Removed alert").assertDoesNotExist()
    }

    @Test
    fun anItemsMenuOpensItAndDeletesItWithUndo() = phone {
        store.add(item(now - 1_000, "Menu alert", slug = "two-sum", company = "Acme"))
        var opened: Pair<String, String?>? = null
        var undo: (() -> Unit)? = null
        val snack = object : DsSnack {
            override fun say(message: String, actionLabel: String?, onAction: (() -> Unit)?) {
                if (actionLabel == "Undo") undo = onAction
            }
        }
        setContent {
            ComposeHost.Provide(activity) {
                CompositionLocalProvider(LocalDsSnackbar provides snack) { InboxScreen(api) { slug, company -> opened = slug to company } }
            }
        }
        onNodeWithText("Menu alert").performTouchInput { longClick() }
        onNodeWithText("Open").performClick()
        waitForIdle()
        assertEquals("two-sum" to "Acme", opened)
        onNodeWithText("Menu alert").performTouchInput { longClick() }
        onNodeWithText("Delete").performClick()
        waitForIdle()
        assertTrue(store.all().isEmpty())
        onNodeWithText("Menu alert").assertDoesNotExist()
        undo!!()
        waitForIdle()
        assertEquals(listOf("Menu alert"), store.all().map { it.title })
        onNodeWithText("Menu alert").assertExists()
    }

    @Test
    fun leavingTheInboxMarksItsItemsRead() = phone {
        store.lastSeen // the first read fixes "last seen" before the alert arrives
        Thread.sleep(5)
        store.add(item(System.currentTimeMillis() + 1, "Fresh alert", slug = "two-sum"))
        assertEquals(1, store.unread())
        var shown by mutableStateOf(true)
        setContent { ComposeHost.Provide(activity) { if (shown) InboxScreen(api) { _, _ -> } } }
        onNodeWithText("Fresh alert").assertExists()
        shown = false
        waitForIdle()
        Thread.sleep(5)
        assertEquals(0, store.unread())
    }
}
