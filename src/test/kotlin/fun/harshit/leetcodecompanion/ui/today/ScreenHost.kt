package `fun`.harshit.leetcodecompanion.ui.today

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import backend.StubBackend
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.Tokens
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The activity and the Api on the stub backend (fresh state) that the Today and Stats tests compose against. */
internal class ScreenHost {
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

/** Waits until [text] is shown; the pagers land their pages on the main looper, which is run meanwhile. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.waitForText(text: String, substring: Boolean = false) =
    waitUntil(timeoutMillis = 10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
    }
