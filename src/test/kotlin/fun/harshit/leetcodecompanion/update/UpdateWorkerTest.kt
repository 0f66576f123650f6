package `fun`.harshit.leetcodecompanion.update

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import backend.StubBackend
import backend.Update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The background update pass, as WorkManager runs it, against the stub's update manifest. */
@RunWith(RobolectricTestRunner::class)
class UpdateWorkerTest {
    init {
        StubBackend.start()
        StubBackend.reset()
    }

    private val ctx: Context = RuntimeEnvironment.getApplication()

    @Test
    fun workerFindsTheNewerVersionAndAttemptsIt() {
        shadowOf(ctx.packageManager).setCanRequestPackageInstalls(true)
        val wm = WorkManager.getInstance(ctx)
        wm.enqueue(OneTimeWorkRequestBuilder<UpdateWorker>().build())
        assertTrue(wm.awaitIdle(20_000))
        // The attempt is recorded under the published version code, so it is tried once a day.
        val prefs = ctx.getSharedPreferences("updater", Context.MODE_PRIVATE)
        assertEquals(Update.CODE, prefs.getInt("attempted", 0))
        assertEquals(Update.VERSION, Updater.progress.value.version)
    }
}
