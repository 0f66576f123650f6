package `fun`.harshit.leetcodecompanion.ui.watch

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import backend.Rec
import backend.StubBackend
import backend.Store
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.ui.WatchScreen
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Watch tab against the stub backend: the watches and their state, pairing, a command's state, the saved config. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class WatchScreenTest {
    private lateinit var api: Api

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.reset()
        val app = RuntimeEnvironment.getApplication()
        api = Api(TokenStore(app).apply { token = StubBackend.TOKEN }, File(app.cacheDir, "api"))
    }

    private fun watch(name: String, seenAgoMs: Long?, push: Boolean, revoked: Boolean = false): String {
        val id = Store.id("watch")
        Store.watchDevices[id] = linkedMapOf(
            "id" to id, "name" to name, "appVersion" to "2.1", "createdAt" to Store.now() - 86_400_000L,
            "lastSeen" to seenAgoMs?.let { Store.now() - it }, "revoked" to revoked, "push" to push,
        )
        return id
    }

    private fun ComposeUiTest.waitFor(text: String, substring: Boolean = false) = waitUntil(timeoutMillis = 15_000) {
        // The controller's work runs on the main looper; its command polls wait on the looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
    }

    /** The tab as MainActivity shows it; the controller outlives the tab, so it is refreshed against this test's state. */
    private fun ComposeUiTest.show() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        setContent { ComposeHost.Provide(activity) { WatchScreen(api) {} } }
        waitFor("Ambient assistant")
        onNodeWithContentDescription("Refresh").performClick()
    }

    @Test
    fun watchesListWithTheirState() = runComposeUiTest {
        watch("Desk watch", seenAgoMs = 30_000, push = true)
        watch("Gym watch", seenAgoMs = 2 * 3_600_000L, push = false)
        watch("Old watch", seenAgoMs = 86_400_000L * 3, push = true, revoked = true)
        show()
        waitFor("Gym watch")
        // Seen within three minutes is connected; an old sighting is not; a removed watch reads so.
        onNodeWithText("Connected").assertExists()
        onNodeWithText("Not connected").assertExists()
        onNodeWithText("Removed").assertExists()
        onNodeWithText("Push on").assertExists()
        onNodeWithText("Polling only").assertExists()
        onNodeWithText("Last seen 2 h ago · app 2.1").assertExists()
        // The glance at the top names the watch seen last.
        onNodeWithText("Connected · last seen just now").assertExists()
        assertEquals(2, onAllNodesWithText("Remove").fetchSemanticsNodes().size)
    }

    @Test
    fun withNoQueueOpenThePracticeMirrorSaysSo() = runComposeUiTest {
        show()
        onNodeWithText("Practice").performClick()
        waitFor("No queue open")
    }

    @Test
    fun aWatchShowingItsCodeIsApproved() = runComposeUiTest {
        // The watch asks to enrol and shows its code.
        val code = runBlocking { api.request("POST", "/actions/watch/enroll") }.jsonObject.getValue("code").jsonPrimitive.content
        show()
        waitFor("1 watch is showing a code and waiting for approval.")
        onNodeWithText("Add watch").performClick()
        waitFor("Add a watch")
        // A code no watch shows is refused with the server's word.
        onAllNodes(hasSetTextAction()).onFirst().performTextInput("000000")
        onAllNodesWithText("Add watch").onLast().performClick()
        waitFor("That code is not showing on a watch.")
        onAllNodes(hasSetTextAction()).onFirst().performTextClearance()
        onAllNodes(hasSetTextAction()).onFirst().performTextInput(code)
        onAllNodes(hasSetTextAction()).onLast().performTextInput("Desk watch")
        onAllNodesWithText("Add watch").onLast().performClick()
        waitFor("Last seen just now · app 1.0")
        assertEquals("Desk watch", Store.watchDevices.values.single()["name"])
        assertTrue(Store.watchEnrollments.isEmpty())
        onAllNodesWithText("waiting for approval", substring = true).assertCountEquals(0)
    }

    @Test
    fun aSentCommandShowsItsState() = runComposeUiTest {
        val id = watch("Desk watch", seenAgoMs = 10_000, push = true)
        show()
        waitFor("Desk watch")
        onNodeWithText("Interview pacer").performClick()
        onNodeWithText("Next phase").performScrollTo().performClick()
        waitFor("Queued …")
        assertEquals("next_phase", Store.watchCommands.values.single()["kind"])
        // The watch fetches what waits for it; the phone's next poll shows it delivered.
        runBlocking { api.request("GET", "/actions/watch/devices/$id/commands") }
        waitFor("Delivered to Desk watch", substring = true)
    }

    /** Saves the edited doc and waits until the server holds version [v]. */
    private fun ComposeUiTest.saveAndWait(v: Int = 2) {
        onNodeWithText("Save to watch").performScrollTo().performClick()
        waitUntil(timeoutMillis = 10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            synchronized(Store.lock) { Store.watchConfigVersion } == v
        }
        // The controller has taken the server's answer once the bar is gone ("Saving…" while it waits).
        waitUntil(timeoutMillis = 10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            onAllNodesWithText("Save to watch").fetchSemanticsNodes().isEmpty() &&
                onAllNodesWithText("Saving…").fetchSemanticsNodes().isEmpty()
        }
    }

    @Test
    fun theFaceSectionIsSavedToTheWatchConfig() = runComposeUiTest {
        show()
        onNodeWithText("Face").performClick()
        waitFor("Watch face")
        // The preview shows the first four tiles that are on, in the list's order.
        onNodeWithContentDescription("Watch face preview: Daily problem, Streak, Revision due, Contest").assertExists()
        onNodeWithContentDescription("Daily problem on the watch").performScrollTo().performClick()
        onNodeWithContentDescription("Move Contest up").performScrollTo().performClick()
        onNodeWithContentDescription("Watch face preview: Streak, Contest, Revision due, Queue").assertExists()
        onNodeWithContentDescription("Blue accent").performScrollTo().performClick()
        onNode(hasSetTextAction()).performScrollTo().performTextInput("Lisbon")
        onNodeWithText("15 min").assertExists()
        onNodeWithContentDescription("Increase Refresh every").performScrollTo().performClick()
        onNodeWithText("24-hour clock").performScrollTo().performClick()
        // Quiet hours: switched on, then the start moved an hour earlier through the time dialog.
        onAllNodesWithText("From", substring = true).assertCountEquals(0)
        onNodeWithText("Quiet hours").performScrollTo().performClick()
        onNodeWithText("From 22:00").performScrollTo().performClick()
        waitFor("Quiet hours start")
        onNodeWithContentDescription("Decrease Hour").performClick()
        onNodeWithText("Set").performClick()
        waitFor("From 21:00")
        saveAndWait()
        @Suppress("UNCHECKED_CAST") val launcher = Store.watchConfig["launcher"] as Rec
        assertEquals(true, launcher["show24h"])
        assertEquals("blue", launcher["accent"])
        assertEquals(20, (launcher["refreshMinutes"] as Number).toInt())
        assertEquals(mapOf("enabled" to true, "from" to "21:00", "to" to "07:00"), launcher["quietHours"])
        @Suppress("UNCHECKED_CAST") val tiles = launcher["tiles"] as List<Map<String, Any?>>
        assertEquals(listOf("daily", "streak", "contest", "revision"), tiles.take(4).map { it["id"] })
        assertEquals(false, tiles.first()["enabled"])
        assertEquals(mapOf("place" to "Lisbon"), Store.watchConfig["weather"])
        // Keys the editor does not know go back as they were.
        assertEquals("problem", Store.watchConfig["faceUp"])
    }

    @Test
    fun commandsAreListedWithTheirWatchAndState() = runComposeUiTest {
        val id = watch("Desk watch", seenAgoMs = 10_000, push = true)
        Store.watchCommands["cmd-1"] = linkedMapOf(
            "id" to "cmd-1", "kind" to "next_phase", "payload" to null, "deviceId" to null,
            "targets" to listOf(id), "state" to "pending", "createdAt" to Store.now() - 2 * 3_600_000L,
        )
        Store.watchCommands["cmd-2"] = linkedMapOf(
            "id" to "cmd-2", "kind" to "show_message", "payload" to mapOf("text" to "Good luck"), "deviceId" to id,
            "targets" to listOf(id), "state" to "seen", "createdAt" to Store.now(),
        )
        show()
        waitFor("Desk watch")
        onNodeWithText("Activity").performScrollTo().performClick()
        waitFor("Good luck")
        // A command sent to one watch names it; one sent to all gives only its age.
        onNodeWithText("Desk watch · just now").assertExists()
        onNodeWithText("Seen").assertExists()
        onNodeWithText("Next phase").assertExists()
        onNodeWithText("2 h ago").assertExists()
        onNodeWithText("Queued").assertExists()
    }

    @Test
    fun aMessageIsSentToTheWatch() = runComposeUiTest {
        watch("Desk watch", seenAgoMs = 10_000, push = true)
        show()
        waitFor("Desk watch")
        onNodeWithText("Message").performScrollTo().performClick()
        waitFor("Send to watch")
        // Too long a note is refused before it is sent.
        onNode(hasSetTextAction()).performTextInput("x".repeat(121))
        onNodeWithText("At most 120 characters.").assertExists()
        onNodeWithText("Send to watch").assertIsNotEnabled()
        onNode(hasSetTextAction()).performTextClearance()
        onNode(hasSetTextAction()).performTextInput("Good luck")
        onNodeWithText("9 of 120").assertExists()
        onNodeWithText("Send to watch").performScrollTo().performClick()
        waitFor("Message sent")
        val sent = Store.watchCommands.values.single()
        assertEquals("show_message", sent["kind"])
        assertEquals(mapOf("text" to "Good luck", "vibrate" to true), sent["payload"])
    }

    @Test
    fun theDefaultInterviewIsChosen() = runComposeUiTest {
        Store.watchConfig["pacer"] = mapOf(
            "timelines" to listOf(mapOf("id" to "t1", "name" to "Mock onsite", "segments" to listOf(mapOf("label" to "Intro", "seconds" to 300)))),
        )
        show()
        onNodeWithText("Interview pacer").performClick()
        waitFor("Mock onsite")
        // The timeline's card and its row in the default group.
        onAllNodesWithText("1 phase · 5 min").assertCountEquals(2)
        onAllNodesWithText("Default").assertCountEquals(0)
        onAllNodesWithText("Mock onsite").onLast().performScrollTo().performClick()
        // The timeline's card and its row in the default group both read Default.
        onAllNodesWithText("Default").assertCountEquals(2)
        saveAndWait()
        @Suppress("UNCHECKED_CAST") val pacer = Store.watchConfig["pacer"] as Rec
        assertEquals("t1", pacer["defaultTimelineId"])
        // None clears it again, on the server too (the watch controller outlives this test, so it is left saved).
        onNodeWithText("None (choose on the watch)").performScrollTo().performClick()
        onAllNodesWithText("Default").assertCountEquals(0)
        saveAndWait(3)
        @Suppress("UNCHECKED_CAST") val cleared = Store.watchConfig["pacer"] as Rec
        assertEquals("", cleared["defaultTimelineId"])
    }
}
