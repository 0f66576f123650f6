package `fun`.harshit.leetcodecompanion.ambient

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import backend.Ambient
import backend.StubBackend
import backend.Store
import `fun`.harshit.leetcodecompanion.data.TokenStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The recorder service against the stub backend. The microphone is Robolectric's AudioRecord
 * stand-in, so what is recorded is silence; in continuous mode it is still cut and uploaded.
 */
@RunWith(RobolectricTestRunner::class)
class RecorderServiceTest {
    private lateinit var app: Application
    private var service: ServiceController<RecorderService>? = null

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.reset()
        app = RuntimeEnvironment.getApplication()
        TokenStore(app).token = StubBackend.TOKEN
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        RecorderBus.reset()
        RecorderPrefs(app).capture = CaptureSettings(
            mode = DetectMode.Continuous,
            chunkSec = ContinuousConfig.CHUNK_OPTIONS.min(),
            chunkAuto = false,
        )
    }

    @After
    fun tearDown() {
        service?.let { s -> runCatching { s.get().onStartCommand(cmd(RecorderService.ACTION_STOP), 0, 99) } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun cmd(action: String) = Intent(app, RecorderService::class.java).setAction(action)

    private fun start(): RecorderService {
        service = Robolectric.buildService(RecorderService::class.java, cmd(RecorderService.ACTION_START)).create().startCommand(0, 1)
        return service!!.get()
    }

    private fun waitFor(what: String, timeoutMs: Long = 30_000, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!ok()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(50)
        }
    }

    private fun notificationTexts(): List<String> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.map {
            it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString().orEmpty() + " " +
                it.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)?.toString().orEmpty()
        }

    @Test
    fun startCutsTheAudioIntoChunksUploadsThemAndNotifiesStreamedAnswers() {
        start()
        assertTrue(RecorderService.running)
        waitFor("listening") { RecorderBus.status.value.state == RecState.Listening }
        // The audio is cut into chunks and reaches the server.
        waitFor("an uploaded chunk") { synchronized(Store.lock) { Store.audioChunks.isNotEmpty() } }
        // An answer the server decides on is streamed back and shown as a notification.
        Thread.sleep(1_500)
        val answer = Ambient.ask("How do I solve two sum?", false, "mic")["answer"] as String
        waitFor("the answer notification") { notificationTexts().any { answer.take(20) in it } }
    }

    @Test
    fun pauseResumeAndStopGoThroughTheService() {
        val s = start()
        waitFor("listening") { RecorderBus.status.value.state == RecState.Listening }
        s.onStartCommand(cmd(RecorderService.ACTION_PAUSE), 0, 2)
        waitFor("paused") { RecorderBus.status.value.state == RecState.Paused }
        s.onStartCommand(cmd(RecorderService.ACTION_RESUME), 0, 3)
        waitFor("listening again") { RecorderBus.status.value.state == RecState.Listening }
        s.onStartCommand(cmd(RecorderService.ACTION_STOP), 0, 4)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(RecorderService.running)
        val prefs = RecorderPrefs(app)
        assertFalse(prefs.listeningDesired)
        assertEquals(StopReason.UserStop, prefs.lastStop)
        assertEquals(RecState.Stopped, RecorderBus.status.value.state)
    }
}
