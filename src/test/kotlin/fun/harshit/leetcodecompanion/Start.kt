package `fun`.harshit.leetcodecompanion

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runComposeUiTest
import android.os.Looper
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start (`./start [view=...] [problem=...] [company=...]`, see README): the stub backend, CompanionApp and
 * MainActivity under Robolectric with the deep link given, its content shown and written to target/start.png.
 * Not a test: surefire's default includes leave it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    companion object {
        /** Before the application is created: CompanionApp's start-up reads BuildConfig.BASE_URL once. */
        @BeforeClass @JvmStatic fun backend() { AppHarness.backend() }
    }

    /** Two seconds in which the main looper runs what is posted to it (as a device's does), timers included. */
    private fun settle() = repeat(20) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun start() = runComposeUiTest {
        AppHarness.backend()
        AppHarness.signIn()
        // The link arrives once the app has started (as from a notification while it runs): at a cold start with a
        // token, MainActivity's content moves to Study when the token check ends, after the link's tab was chosen.
        val controller = AppHarness.launch()
        show(controller.get())
        waitForIdle()
        settle()
        waitForIdle()
        val link = AppHarness.link(System.getProperty("start.link").orEmpty())
        if (link.isNotEmpty()) {
            controller.newIntent(AppHarness.intent(link))
            waitForIdle()
            settle()
            waitForIdle()
        }
        val shot = screenshot(File(System.getProperty("start.out") ?: "target/start.png"))
        println("Screenshot: ${shot.absolutePath}")
    }
}
