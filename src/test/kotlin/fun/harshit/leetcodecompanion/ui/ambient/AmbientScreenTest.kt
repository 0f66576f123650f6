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
import androidx.compose.ui.test.runComposeUiTest
import backend.Ambient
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
        waitForText("answer · stand-in: Rs 0.00 (0 tokens)")
        waitForText("Received", substring = true)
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
        onAllNodesWithText("Settings")[0].performScrollTo().performClick()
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
