package `fun`.harshit.leetcodecompanion.ui.ambient

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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

    private fun ComposeUiTest.waitForText(text: String, substring: Boolean = false) {
        waitUntil(timeoutMillis = 15_000) {
            shadowOf(Looper.getMainLooper()).idle()
            onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
        }
    }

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

}
