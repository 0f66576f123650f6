/*
 * Sets up notification channels and sends this device's Firebase messaging token to the backend.
 * ensureChannel creates four fixed channels from shared id constants; ruleChannel adds one
 * high-importance channel per rule and returns its id. register suspends until Firebase yields the
 * token, then calls Api.registerDevice, so a failed lookup never reaches the backend.
 */
package `fun`.harshit.leetcodecompanion.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import `fun`.harshit.leetcodecompanion.data.Api
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Push wiring: notification channels + register this device's FCM token with the backend. */
object Push {
    fun ensureChannel(context: Context) {
        // Force-unwrapped: a null service throws NullPointerException here before any channel is
        // created.
        val nm = context.getSystemService(NotificationManager::class.java)!!
        fun ch(id: String, name: String, importance: Int, desc: String) {
            nm.createNotificationChannel(NotificationChannel(id, name, importance).apply { description = desc })
        }
        // New questions pop (IMPORTANCE_HIGH).
        ch(CHANNEL_NEW_QUESTIONS, "New interview questions", NotificationManager.IMPORTANCE_HIGH,
            "A company you follow was newly asked a question.")
        ch(CHANNEL_CONTESTS, "Contests", NotificationManager.IMPORTANCE_HIGH, "Contest reminders and the daily challenge.")
        // Only the solved channel uses default importance; the other three use high.
        ch(CHANNEL_SOLVED, "Solved problems", NotificationManager.IMPORTANCE_DEFAULT, "A practice problem was solved.")
        // default sink
        ch(CHANNEL_GENERAL, "Other alerts", NotificationManager.IMPORTANCE_HIGH, "Everything that does not fit another category.")
    }

    suspend fun register(api: Api) {
        val token = fcmToken()
        api.registerDevice(token)
    }

    /** Creates (or updates) a high-importance channel for a rule and returns its id. */
    fun ruleChannel(context: Context, ruleId: String, name: String): String {
        // The same ruleId always gives the same id, e.g. "42" becomes "rule_42", so repeat calls
        // reuse one channel.
        val id = "rule_$ruleId"
        context.getSystemService(NotificationManager::class.java)!!
            .createNotificationChannel(NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH))
        return id
    }

    /**
     * Bridges Firebase's Task callback into a suspension; a failure without an exception resumes
     * with a generic one.
     */
    private suspend fun fcmToken(): String = suspendCancellableCoroutine { cont ->
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { if (it.isSuccessful) cont.resume(it.result) else cont.resumeWithException(it.exception ?: Exception("FCM token failed")) }
    }
}
