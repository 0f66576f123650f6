package `fun`.harshit.leetcodecompanion.ui.ambient

import android.Manifest
import android.app.Application
import android.content.Intent
import backend.StubBackend
import `fun`.harshit.leetcodecompanion.MainActivity
import `fun`.harshit.leetcodecompanion.ambient.RecorderPrefs
import `fun`.harshit.leetcodecompanion.ambient.RecorderService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** view=ambient with ambient_recorder_start starts the recorder only past the first-run and format gates, with the mic. */
@RunWith(RobolectricTestRunner::class)
class AmbientDeepLinkTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        StubBackend.start()
        app = RuntimeEnvironment.getApplication()
    }

    private fun open() {
        val i = Intent(app, MainActivity::class.java).putExtra("view", "ambient").putExtra("ambient_recorder_start", true)
        Robolectric.buildActivity(MainActivity::class.java, i).setup()
    }

    private fun startedRecorder(): Intent? {
        var i = shadowOf(app).nextStartedService
        while (i != null && i.component?.className != RecorderService::class.java.name) i = shadowOf(app).nextStartedService
        return i
    }

    @Test
    fun theDeepLinkStartsTheRecorderOnlyWhenTheGatesAndThePermissionAllow() {
        val prefs = RecorderPrefs(app)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Consent not given yet.
        open()
        assertNull(startedRecorder())
        // Consent given but the format never checked.
        prefs.firstRunAccepted = true
        open()
        assertNull(startedRecorder())
        // Both gates passed but no microphone permission.
        prefs.formatOk = true
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        open()
        assertNull(startedRecorder())
        // Everything allows it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        open()
        assertEquals(RecorderService.ACTION_START, startedRecorder()?.action)
    }
}
