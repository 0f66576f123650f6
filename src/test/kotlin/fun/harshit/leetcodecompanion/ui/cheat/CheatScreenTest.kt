package `fun`.harshit.leetcodecompanion.ui.cheat

import android.os.Looper
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.ComposeHost
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import backend.StubBackend
import kotlinx.coroutines.test.StandardTestDispatcher
import `fun`.harshit.leetcodecompanion.waitOnMain
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.Tokens
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The cheat sheet tab against the stub backend: load with ETag, local copy on 304 or failure, display kept on, home.
 *
 * The screen's coroutines run on a standard test dispatcher, one at a time on the test's thread as on a phone's main
 * thread, not on whichever thread a fetch ended on: the controller's state then changes between frames only.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class CheatScreenTest {
    private lateinit var base: String
    private lateinit var activity: ComponentActivity
    private lateinit var api: Api

    @Before
    fun setUp() {
        base = StubBackend.start()
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // data.TokenStore waits on SecurePrefs; the Tokens it implements are enough here.
        api = Api(tokens(StubBackend.TOKEN), activity.cacheDir)
    }

    private fun tokens(value: String): Tokens = object : Tokens {
        override val token: String? = value
        override val deviceId: String = "test"
        override var deviceToken: String? = null
    }

    private val dir get() = File(activity.filesDir, "cheatsheet")

    /** The saved copy's (etag, savedAt), or null before anything is saved. */
    private fun saved(): Pair<String, Long>? =
        File(dir, "cheatsheet.meta").takeIf { it.exists() }?.readLines()?.let { it[0] to it[1].toLong() }

    private fun ComposeUiTest.shows(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun servesTheLocalCopyOn304AndOnFailure() = runComposeUiTest(StandardTestDispatcher()) {
        // A local copy of our own under the server's current ETag, stamped long ago so a refresh is due.
        val etag = runBlocking { api.getConditional("/actions/cheatsheet", null).etag }
        assertNotNull(etag)
        val local = """{"categories":[{"id":"local","title":"Local copy","order":1,"cards":[{"id":"l1","title":"Local card"}]}]}"""
        CheatCache(dir) { 1L }.save(local, etag)
        val which = mutableStateOf(api)
        setContent { ComposeHost.Provide(activity) { key(which.value) { CheatScreen(which.value, onHome = {}) } } }
        // 304: the saved copy is restamped and stays what is shown.
        waitOnMain(30_000) { (saved()?.second ?: 1L) > 1L && shows("Local copy") }
        assertEquals(0, onAllNodesWithText("Offline: showing saved copy").fetchSemanticsNodes().size)
        // The server refuses: the saved copy is still shown, marked offline.
        CheatCache(dir) { 1L }.save(local, etag)
        which.value = Api(tokens("not-the-token"), activity.cacheDir)
        waitOnMain(30_000) { shows("Offline: showing saved copy") && shows("Local copy") }
        assertEquals(etag, saved()!!.first)
    }

    @Test
    fun keepsTheDisplayAwakeWhileShown() = runComposeUiTest(StandardTestDispatcher()) {
        val shown = mutableStateOf(true)
        setContent { ComposeHost.Provide(activity) { if (shown.value) CheatScreen(api, onHome = {}) } }
        waitForIdle()
        // The flag is set on the activity's main thread.
        shadowOf(Looper.getMainLooper()).idle()
        val keep = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        assertNotEquals(0, activity.window.attributes.flags and keep)
        shown.value = false
        waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, activity.window.attributes.flags and keep)
    }

    @Test
    fun homeGoesToStudy() = runComposeUiTest(StandardTestDispatcher()) {
        // MainActivity hands CheatScreen an onHome that opens the Study tab (8).
        var tab = 11
        setContent { ComposeHost.Provide(activity) { CheatScreen(api, onHome = { tab = 8 }) } }
        onNodeWithContentDescription("Home").performClick()
        waitForIdle()
        assertEquals(8, tab)
    }

    @Test
    fun loadsTheSheetFromTheServerWithItsEtag() = runComposeUiTest(StandardTestDispatcher()) {
        setContent { ComposeHost.Provide(activity) { CheatScreen(api, onHome = {}) } }
        // "Arrays & Hashing" is a server category; the bundled sample has none of that name.
        waitOnMain(30_000) { onAllNodesWithText("Arrays & Hashing").fetchSemanticsNodes().isNotEmpty() && saved() != null }
        val etag = saved()!!.first
        assertTrue(etag.isNotBlank())
        // The stored ETag is the server's current one: asked with it, the server answers 304.
        val r = OkHttpClient().newCall(
            Request.Builder().url("$base/actions/cheatsheet")
                .header("Authorization", "Bearer ${StubBackend.TOKEN}").header("If-None-Match", etag).build(),
        ).execute()
        r.use { assertEquals(304, it.code) }
    }
}
