package `fun`.harshit.leetcodecompanion.ambient

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * Posts a delivered answer as a notification with the feedback buttons that
 * [AnswerFeedbackReceiver] handles.
 */
object AnswerNotifier {
    const val CHANNEL = "ambient_answers"
    const val FEEDBACK_ACTION = "com.example.leetcodecompanion.ambient.ANSWER_FEEDBACK"

    /**
     * The notification id (also the dedupe key) of an answer: the decision id when there is one,
     * else the text within the same minute, so a repeat of the same answer collapses.
     */
    fun idFor(decisionId: String, text: String, now: Long): Int =
        if (decisionId.isNotBlank()) ("d:$decisionId").hashCode() else ("t:$text:${now / 60_000L}").hashCode()

    /** Shows [plan] if it is to be shown and sent to the phone; returns whether a notification was posted. */
    fun show(c: Context, plan: AnswerPlan): Boolean {
        if (!plan.show || !plan.phoneEnabled) return false
        val nm = c.getSystemService(NotificationManager::class.java) ?: return false
        RecorderNotes.channel(c, CHANNEL, "Answers", NotificationManager.IMPORTANCE_HIGH)
        val open = RecorderNotes.openApp(c, plan.id)
        val b = Notification.Builder(c, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("Answer")
            .setContentText(plan.text)
            .setStyle(Notification.BigTextStyle().bigText(plan.text))
            .apply { open?.let { setContentIntent(it) } }
            .setAutoCancel(true)
        // Feedback buttons only make sense when the server can match them to a decision.
        if (plan.decisionId.isNotBlank()) {
            for ((fb, label) in listOf("good" to "Good", "bad" to "Bad", "unwanted" to "Unwanted")) {
                val i = Intent(FEEDBACK_ACTION).setPackage(c.packageName)
                    .putExtra("decision_id", plan.decisionId)
                    .putExtra("feedback", fb)
                    .putExtra("notif_id", plan.id)
                val pi = PendingIntent.getBroadcast(
                    c, (plan.id * 31) + fb.hashCode(), i,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
                b.addAction(Notification.Action.Builder(null, label, pi).build())
            }
        }
        return runCatching { nm.notify(plan.id, b.build()); true }.getOrDefault(false)
    }
}
