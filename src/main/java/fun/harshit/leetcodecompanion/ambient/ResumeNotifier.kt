package `fun`.harshit.leetcodecompanion.ambient

import android.content.Context

/**
 * The "Tap to resume" notification, posted when listening should be on but could not be started
 * from the background (after a reboot, an update or a kill). Tapping it opens the app, which
 * starts listening again.
 */
object ResumeNotifier {
    const val ID = 4102

    fun post(c: Context, prefs: RecorderPrefs) {
        // Nothing to resume once the user no longer wants listening.
        if (!prefs.listeningDesired) return
        val why = prefs.lastStop?.let { "Listening stopped: ${it.label}. " } ?: "Listening stopped. "
        RecorderNotes.post(c, ID, "Tap to resume listening", why + "Tap to start it again.", start = true, fullScreen = true)
    }

    /** Listening is back, or no longer wanted: the reminder goes away. */
    fun onBack(c: Context, prefs: RecorderPrefs) {
        RecorderNotes.cancel(c, ID)
    }
}
