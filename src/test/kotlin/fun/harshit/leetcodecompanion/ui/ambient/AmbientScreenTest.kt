package `fun`.harshit.leetcodecompanion.ui.ambient

import `fun`.harshit.leetcodecompanion.waitOnMain
import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.runComposeUiTest
import backend.Ambient
import backend.Meter
import backend.StubBackend
import backend.Store
import `fun`.harshit.leetcodecompanion.ambient.RecMode
import `fun`.harshit.leetcodecompanion.ambient.RecorderPrefs
import `fun`.harshit.leetcodecompanion.ambient.RecorderService
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.ui.AmbientScreen
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Ambient tab against the stub backend. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AmbientScreenTest {
    private lateinit var app: Application
    private lateinit var api: Api

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.reset()
        app = RuntimeEnvironment.getApplication()
        val tokens = TokenStore(app).apply { token = StubBackend.TOKEN }
        api = Api(tokens, File(app.cacheDir, "api"))
    }

    private fun ComposeUiTest.show() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        setContent { ComposeHost.Provide(activity) { AmbientScreen(api) {} } }
    }

    private fun ComposeUiTest.waitForText(text: String, substring: Boolean = false) =
        waitOnMain(15_000) { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

    private fun startedRecorder(): Intent? {
        var i = shadowOf(app).nextStartedService
        while (i != null && i.component?.className != RecorderService::class.java.name) i = shadowOf(app).nextStartedService
        return i
    }

    @Test
    fun decisionsConversationsCostAndDataLoadAndFeedbackIsSent() = runComposeUiTest {
        Ambient.ask("How do I solve two sum?", false, "mic")
        show()
        waitForText("How do I solve two sum?")
        // Feedback on a decision goes to the server.
        onNodeWithText("Good").performClick()
        waitUntil(timeoutMillis = 10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            synchronized(Store.lock) { Store.decisions.single()["feedback"] } == "good"
        }
        onNodeWithText("Chats").performClick()
        waitForText("Asked about: How do I solve two sum?")
        onNodeWithText("Data").performClick()
        // The phone's meter, the server's traffic and per-day data, and the cost with its breakdown.
        waitForText("Data used by this app")
        waitForText("Server traffic")
        waitForText("Server received")
        onNodeWithText("Show breakdown").performScrollTo().performClick()
        waitForText("answer · stand-in: Rs 0.00 (0 tokens)")
    }

    @Test
    fun transcriptTurnsShowAndALongPressForgetsALine() = runComposeUiTest {
        Ambient.ask("What is a monotonic stack?", false, "mic")
        show()
        onNodeWithText("Transcript").performClick()
        waitForText("What is a monotonic stack?")
        onNodeWithText("What is a monotonic stack?").performTouchInput { longClick() }
        waitForText("Forget this line?")
        onNodeWithText("Forget").performClick()
        waitOnMain(10_000) { synchronized(Store.lock) { Store.turns.isEmpty() } }
    }

    @Test
    fun theCaptureToggleSwitchesTheModeOnTheServer() = runComposeUiTest {
        Ambient.ask("Two sum again", false, "mic")
        show()
        onNodeWithText("Transcript").performClick()
        waitForText("Capture")
        // The stub starts in Shadow: capture is on, and turning it off sets Off.
        onNodeWithText("Capture").performClick()
        waitOnMain(10_000) { synchronized(Store.lock) { Store.ambientSettings["mode"] } == "off" }
    }

    @Test
    fun aQuestionAskedGetsTheServersAnswer() = runComposeUiTest {
        show()
        onNodeWithText("Ask").performClick()
        onAllNodes(hasSetTextAction()).onFirst().performTextInput("How do I solve two sum?")
        onAllNodesWithText("Ask")[1].performClick()
        waitForText("Two Sum (", substring = true)
        assertEquals(1, synchronized(Store.lock) { Store.decisions.size })
    }

    @Test
    fun theChatsRecapSummarisesTheDay() = runComposeUiTest {
        Ambient.ask("Explain binary search", false, "mic")
        show()
        onNodeWithText("Chats").performClick()
        waitForText("Recap today")
        onNodeWithText("Recap today").performClick()
        waitForText("1 lines in 1 conversations", substring = true)
    }

    @Test
    fun aDeviceOfTheServerMeterIsNamedAndItsNameRemoved() = runComposeUiTest {
        show()
        onNodeWithText("Data").performClick()
        waitForText("Top addresses")
        val ip = synchronized(Meter) { Meter.byIp.keys.first() }
        onNodeWithContentDescription("Name this device $ip").performScrollTo().performClick()
        onAllNodes(hasSetTextAction()).onFirst().performTextInput("Laptop")
        onNodeWithText("Save").performClick()
        waitOnMain(10_000) { synchronized(Store.lock) { Store.meterLabels[ip] } == "Laptop" }
        // A blank name asks first, then removes the one kept.
        onNodeWithContentDescription("Name this device $ip").performScrollTo().performClick()
        onAllNodes(hasSetTextAction()).onFirst().performTextClearance()
        onNodeWithText("Remove name").performClick()
        onNodeWithText("Remove").performClick()
        waitOnMain(10_000) { synchronized(Store.lock) { Store.meterLabels[ip] } == null }
    }

    @Test
    fun theMicLabRecordsEachTickedInputAndComparesThem() = runComposeUiTest {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        show()
        onNodeWithText("Microphone").performClick()
        waitForText("Test microphones")
        // The sheet opens half way: the test controls are reached by pulling it up and scrolling.
        onNodeWithContentDescription("Drag handle").performSemanticsAction(SemanticsActions.Expand)
        onNodeWithText("Select all sensible").performScrollTo().performClick()
        onNodeWithText("Run test", substring = true).performScrollTo().performClick()
        waitUntil(timeoutMillis = 90_000) {
            shadowOf(Looper.getMainLooper()).idle()
            onAllNodesWithText("Results").fetchSemanticsNodes().isNotEmpty()
        }
        // The stand-in microphone records silence, so no setup is judged speech-like.
        waitForText("No setup heard speech", substring = true)
    }

    @Test
    fun theMicLabsListeningSettingsSetTheGain() = runComposeUiTest {
        val prefs = RecorderPrefs(app)
        show()
        onNodeWithText("Microphone").performClick()
        onNodeWithContentDescription("Drag handle").performSemanticsAction(SemanticsActions.Expand)
        waitForText("Listening settings")
        // Turning automatic gain off starts from +12 dB, shown on the slider; on again clears it.
        onNodeWithText("Automatic input gain").performScrollTo().performClick()
        waitOnMain(5_000) { prefs.gainDb == 12.0 }
        waitForText("+12 dB")
        onNodeWithText("Automatic input gain").performScrollTo().performClick()
        waitOnMain(5_000) { prefs.gainDb == null }
    }

    @Test
    fun recorderScheduleAndServerSettingsAreKept() = runComposeUiTest {
        val prefs = RecorderPrefs(app)
        show()
        // The Settings tab keeps the assistant's settings on the server.
        onAllNodesWithText("Settings")[1].performClick()
        waitForText("Your name")
        onNodeWithText("Off").performClick()
        onNodeWithText("Save").performScrollTo().performClick()
        waitUntil(timeoutMillis = 10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            synchronized(Store.lock) { Store.ambientSettings["mode"] } == "off"
        }
        waitForText("Settings saved.")
        // The card's settings sheet keeps the schedule in the recorder's prefs.
        onAllNodesWithText("Settings")[0].performClick()
        waitForText("Listening schedule")
        onNodeWithText("Time window").performClick()
        waitUntil(timeoutMillis = 5_000) { prefs.schedule.mode == RecMode.Window }
        assertFalse(prefs.scheduleActive)
    }

    @Test
    fun startAsksForConsentThenChecksTheFormatThenStartsTheRecorder() = runComposeUiTest {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val prefs = RecorderPrefs(app)
        // The continuous-mode cost prompt is not what this test is about.
        prefs.continuousDontAsk = true
        show()
        onNodeWithText("Start").performClick()
        // The first-run gate comes first; nothing starts before it is accepted.
        waitForText("Start listening?")
        assertNull(startedRecorder())
        onNodeWithText("I understand, start").performClick()
        assertTrue(prefs.firstRunAccepted)
        // Then the format check records 3 s and sends them to the server, which accepts them (the card
        // shows no message for a passed check).
        waitUntil(timeoutMillis = 15_000) { prefs.formatOk }
        assertEquals(1, synchronized(Store.lock) { Store.audioChunks.size })
        // Only then is the service started (the check's coroutine starts it after the flag is set).
        var started: Intent? = null
        waitUntil(timeoutMillis = 5_000) {
            started = started ?: startedRecorder()
            started != null
        }
        assertEquals(RecorderService.ACTION_START, started?.action)
        assertTrue(prefs.listeningDesired)
    }
}
