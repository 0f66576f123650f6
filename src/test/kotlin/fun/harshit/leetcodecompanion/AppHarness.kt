package `fun`.harshit.leetcodecompanion

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.graphics.toAwtImage
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onRoot
import backend.StubBackend
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.data.Tokens
import java.io.File
import javax.imageio.ImageIO
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * What the start and the screen tests share: the stub backend on 127.0.0.1, MainActivity created by Robolectric from
 * a deep link, and its content shown through compose ui-test.
 */
object AppHarness {
    /** Starts the stub backend once per JVM and points the app's base URL setting at it. */
    fun backend(): String = StubBackend.start()

    /** Stores the stub backend's token, as the Settings screen does when the user enters it. */
    fun signIn(token: String = StubBackend.TOKEN) {
        TokenStore(RuntimeEnvironment.getApplication()).token = token
    }

    /** The launch intent with the deep-link extras that MainActivity.handle() reads (view, problem, company ...). */
    fun intent(extras: Map<String, String>): Intent =
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).apply {
            for ((k, v) in extras) if (v == "true" || v == "false") putExtra(k, v.toBoolean()) else putExtra(k, v)
        }

    /** Creates, starts and resumes MainActivity for [extras]. */
    fun launch(extras: Map<String, String> = emptyMap()): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent(extras)).setup()

    /** "view=stats problem=two-sum" (spaces or & between pairs) as a map. */
    fun link(text: String): Map<String, String> =
        text.split(' ', '&').filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }
}

/** Shows [activity]'s setContent content in this compose test. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.show(activity: MainActivity) = setContent { ComposeHost.Show(activity) }

/** Writes what is shown now to [file] as a PNG. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.screenshot(file: File): File {
    file.parentFile?.mkdirs()
    ImageIO.write(onRoot().captureToImage().toAwtImage(), "png", file)
    return file
}

/** waitUntil that meanwhile runs what was posted to the main looper (Dispatchers.Main work), as a phone's main thread does. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.waitOnMain(timeoutMillis: Long = 10_000, condition: () -> Boolean) =
    waitUntil(timeoutMillis = timeoutMillis) { shadowOf(Looper.getMainLooper()).idle(); condition() }

/** An activity and the real Api on the stub backend (started, in its initial state) that a screen test composes against. */
class ScreenHost {
    init {
        StubBackend.start()
        StubBackend.reset()
    }

    val activity: ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val api = Api(object : Tokens {
        override val token: String? = StubBackend.TOKEN
        override val deviceId: String = "test-device"
        override var deviceToken: String? = null
    }, File(activity.cacheDir, "api"))
}

/** Waits until [text] is shown; what lands on the main looper meanwhile is run. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.waitForText(text: String, substring: Boolean = false) =
    waitOnMain { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }
