/*
 * Handles the feedback action from an ambient answer notification. It checks the intent, keeps the
 * broadcast alive with `goAsync`, and posts the feedback on a separate thread. It then dismisses
 * the notification and finishes the broadcast whether or not the post succeeded.
 */
package `fun`.harshit.leetcodecompanion.ambient

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.ui.AmbientFeedback
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Handles feedback actions on an ambient answer notification. It POSTs to the backend feedback
 * endpoint on a background thread and then dismisses the notification.
 */
class AnswerFeedbackReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent?) {
    // Any other action is ignored.
    if (intent?.action != "com.example.leetcodecompanion.ambient.ANSWER_FEEDBACK") return
    // Both the decision id and the feedback are required, and a missing one drops the broadcast.
    val decisionId = intent.getStringExtra("decision_id") ?: return
    val feedback = intent.getStringExtra("feedback") ?: return
    val notifId = intent.getIntExtra("notif_id", 0)
    // The pending result keeps the receiver alive past `onReceive` until `finish` is called.
    val pending = goAsync()
    Thread(
      { submitFeedback(context, notifId, pending, decisionId, feedback) },
      "answer-feedback"
    ).start()
  }

  companion object {
    private fun submitFeedback(
      context: Context,
      notifId: Int,
      result: BroadcastReceiver.PendingResult,
      decisionId: String,
      feedback: String
    ) {
      try {
        val api = Api(TokenStore(context.applicationContext))
        // Blocks only the worker thread, not the main thread that delivered the broadcast.
        runBlocking(EmptyCoroutineContext) {
          api.requestLive("POST", "/actions/ambient/feedback", AmbientFeedback.body(decisionId, feedback))
        }
      } catch (_: Exception) {
        // Feedback is best-effort; failures are ignored.
      } finally {
        // The notification is dismissed even when the post fails.
        context.getSystemService(NotificationManager::class.java)?.cancel(notifId)
        // The finish call sits in `finally` so it runs exactly once on every path.
        result.finish()
      }
    }
  }
}
