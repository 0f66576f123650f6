package `fun`.harshit.leetcodecompanion.ambient

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/** Notification channels and the open-the-app intent shared by the recorder's notifications. */
internal object RecorderNotes {
    const val CH_LISTENING = "ambient_listening"
    const val CH_PROMPTS = "ambient_prompts"

    fun manager(c: Context): NotificationManager? = c.getSystemService(NotificationManager::class.java)

    fun channel(c: Context, id: String, name: String, importance: Int) {
        val nm = manager(c) ?: return
        if (nm.getNotificationChannel(id) == null) nm.createNotificationChannel(NotificationChannel(id, name, importance))
    }

    /**
     * Opens the app on the recorder (view=ambient); with [start] the app also tries to start
     * listening (MainActivity reads ambient_recorder_start). Null when the app has no launcher entry.
     */
    fun openApp(c: Context, requestCode: Int, start: Boolean = false): PendingIntent? {
        val launch = c.packageManager.getLaunchIntentForPackage(c.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(c.packageName)
        launch.putExtra("view", "ambient").putExtra("ambient_recorder_start", start)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return runCatching {
            PendingIntent.getActivity(c, requestCode, launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }.getOrNull()
    }

    /** Posts a plain prompt-channel notification. */
    fun post(c: Context, id: Int, title: String, text: String, start: Boolean, fullScreen: Boolean = false) {
        channel(c, CH_PROMPTS, "Listening reminders", NotificationManager.IMPORTANCE_HIGH)
        val open = openApp(c, id, start)
        val b = Notification.Builder(c, CH_PROMPTS)
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(Notification.BigTextStyle().bigText(text))
            .setAutoCancel(true)
        if (open != null) {
            b.setContentIntent(open)
            if (fullScreen) b.setFullScreenIntent(open, true)
        }
        runCatching { manager(c)?.notify(id, b.build()) }
    }

    fun cancel(c: Context, id: Int) {
        runCatching { manager(c)?.cancel(id) }
    }
}
