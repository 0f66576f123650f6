package `fun`.harshit.leetcodecompanion.ambient

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The boot receiver and the watchdog bring listening back as their rules say. */
@RunWith(RobolectricTestRunner::class)
class RecorderRestartTest {
    private lateinit var app: Application
    private lateinit var prefs: RecorderPrefs

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        prefs = RecorderPrefs(app)
    }

    private fun startedRecorder(): Intent? {
        var i = shadowOf(app).nextStartedService
        while (i != null && i.component?.className != RecorderService::class.java.name) i = shadowOf(app).nextStartedService
        return i
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun watchdogRestartsADeadRecorderUnlessTheUserStoppedIt() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        prefs.listeningDesired = true
        prefs.lastAliveMs = 0L
        // Dead after a restartable stop: restarted.
        prefs.recordStop(StopReason.ServiceDestroyedBySystem)
        WatchdogReceiver().onReceive(app, Intent())
        assertEquals(RecorderService.ACTION_START, startedRecorder()?.action)

        // The user stopped it: left alone.
        prefs.recordStop(StopReason.UserStop)
        WatchdogReceiver().onReceive(app, Intent())
        assertNull(startedRecorder())

        // The worker runs the same check.
        prefs.recordStop(StopReason.ServiceDestroyedBySystem)
        ReliabilityWatch.arm(app)
        val end = System.currentTimeMillis() + 10_000
        var started: Intent? = null
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            started = startedRecorder()
        }
        assertEquals(RecorderService.ACTION_START, started?.action)
    }

    @Test
    fun bootRestartsWantedListeningAndRemindsWhenTheMicIsGone() {
        // Not wanted: nothing happens.
        prefs.listeningDesired = false
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNull(startedRecorder())

        // Wanted and allowed: the service is started.
        prefs.listeningDesired = true
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(RecorderService.ACTION_START, startedRecorder()?.action)
        // The watchdog armed on the way makes its first check meanwhile: let it end before the next boot.
        WorkManager.getInstance(app).awaitIdle(10_000)
        while (startedRecorder() != null) Unit

        // Wanted but the microphone permission is gone: a reminder instead, and the reason is kept.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        BootReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        assertNull(startedRecorder())
        assertEquals(StopReason.MicPermissionLost, prefs.lastStop)
        assertTrue(notifications().isNotEmpty())
    }
}
