package `fun`.harshit.leetcodecompanion.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import backend.Store
import backend.StubBackend
import `fun`.harshit.leetcodecompanion.data.TokenStore
import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Images shared from another app reach the tracker through the share screen. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ShareActivityTest {
    init {
        StubBackend.start()
        StubBackend.reset()
    }

    private val ctx: Context = RuntimeEnvironment.getApplication()

    @Test
    fun sharingTwoScreenshotsUploadsBothWithTheNoteOnTheFirst() = runComposeUiTest {
        TokenStore(ctx).token = StubBackend.TOKEN
        val shots = listOf(Uri.parse("content://gallery/1"), Uri.parse("content://gallery/2"))
        shots.forEachIndexed { i, u -> shadowOf(ctx.contentResolver).registerInputStream(u, ByteArrayInputStream(ByteArray(10 + i))) }
        val share = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(shots))
            .putExtra(Intent.EXTRA_TEXT, "the off-by-one case")
        // The system hands the share to the activity the manifest registers for it.
        assertEquals(ShareActivity::class.java.name, ctx.packageManager.resolveActivity(share, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(ShareActivity::class.java, share).setup().get()
        setContent { ComposeHost.Show(activity) }

        onNodeWithText("Send").performClick()
        // The upload runs in the model's scope, on the main looper.
        waitUntil(timeoutMillis = 10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            onAllNodesWithText("Sent.", substring = true).fetchSemanticsNodes().isNotEmpty()
        }

        val sent = synchronized(Store.lock) { Store.screenshots.toList() }
        assertEquals(listOf("the off-by-one case", ""), sent.map { it["note"] })
        assertEquals(listOf(10, 11), sent.map { it["bytes"] })
    }
}
