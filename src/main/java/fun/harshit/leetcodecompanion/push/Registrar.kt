/*
 * Keeps the phone's registration with the server current. Every attempt runs behind one mutex, and
 * throttle, backoff and failure state live in the "pushdiag" shared preferences. heal reads the
 * tracker token and gives up on a token already marked as rejected. It throttles callers other
 * than the app, calls Push.register, and then either clears the failure state or records the
 * error. A 401 or 403 stores a fingerprint that authFailed checks, other errors extend an
 * exponential backoff, and note posts the user-facing notifications.
 */
package `fun`.harshit.leetcodecompanion.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import `fun`.harshit.leetcodecompanion.MainActivity
import `fun`.harshit.leetcodecompanion.R
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.ApiException
import `fun`.harshit.leetcodecompanion.data.TokenStore
import java.security.MessageDigest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Makes sure this phone is registered with the server.
 *
 * Registration from a push or the worker is throttled and backs off after failures.
 * A rejected tracker token is remembered, shown to the user, and not retried until
 * the token changes.
 */
object Registrar {

    /**
     * Counts consecutive failures that were not auth rejections. Any successful registration
     * resets it, and it sets the backoff exponent.
     */
    private const val FAILS = "reg_fails"

    enum class Source { APP, PUSH, WORKER }

    private val mutex = Mutex()

    /**
     * Returns the first 8 bytes of the token's SHA-256 digest as 16 lowercase hex characters, so a
     * rejected token can be recognised later without storing the token itself.
     */
    private fun fingerprint(token: String): String =
        MessageDigest.getInstance("SHA-256").digest(token.toByteArray())
            .take(8).joinToString("") { "%02x".format(it) }

    /** True when the server rejected this exact token. Changing the token clears it. */
    fun authFailed(c: Context): Boolean {
        // With no stored token nothing can have been rejected, so this reports false.
        val token = TokenStore(c.applicationContext).token ?: return false
        return c.getSharedPreferences("pushdiag", Context.MODE_PRIVATE)
            .getString("auth_failed", null) == fingerprint(token)
    }

    /** @return false when the tracker token was rejected or registration failed. */
    suspend fun heal(c: Context, announce: Boolean, source: Source = Source.APP): Boolean {
        val app = c.applicationContext
        // The mutex stops concurrent callers from registering twice or interleaving their
        // preference writes.
        return mutex.withLock {
            val store = TokenStore(app)
            val token = store.token ?: return true // nothing to register yet
            val prefs = app.getSharedPreferences("pushdiag", Context.MODE_PRIVATE)
            val now = System.currentTimeMillis()

            if (prefs.getString("auth_failed", null) == fingerprint(token)) return false

            // APP calls skip throttling and backoff. PUSH runs at most once a minute and WORKER
            // once every 14 minutes, and neither runs while a backoff window is open.
            if (source != Source.APP) {
                val minInterval = if (source == Source.PUSH) 60_000L else 14 * 60_000L
                val due = now - prefs.getLong("reg_last_${source.name}", 0) >= minInterval
                val blackedOff = now < prefs.getLong("reg_backoff_until", 0)
                if (!due || blackedOff) return true // throttled: quietly do nothing
            }
            // Stamped before the attempt, so a failing call still counts against the throttle
            // interval.
            prefs.edit().putLong("reg_last_${source.name}", now).apply()

            // Kept to tell whether Push.register issued a new device token.
            val oldDeviceToken = store.deviceToken
            try {
                Push.register(Api(store))
                val repairedError = prefs.getInt("reg_last_err", 0)
                prefs.edit()
                    .putInt(FAILS, 0)
                    .putInt("reg_last_err", 0)
                    .putLong("reg_backoff_until", 0)
                    .remove("auth_failed")
                    .apply()
                val newDeviceToken = store.deviceToken
                // Announces only a real repair: a changed device token after the previous attempt
                // had failed with 404 or 401.
                if (announce && newDeviceToken != null && newDeviceToken != oldDeviceToken &&
                    repairedError in listOf(404, 401)
                ) {
                    note(app, 7101, "Phone re-registered",
                        "Keel and remote commands are connected again.")
                }
                true
            } catch (e: Exception) {
                val code = (e as? ApiException)?.code ?: 0
                prefs.edit().putInt("reg_last_err", code).apply()
                // Auth rejections skip backoff, and the stored fingerprint blocks further attempts
                // until the token changes.
                if (code == 401 || code == 403) {
                    prefs.edit().putString("auth_failed", fingerprint(token)).apply()
                    note(app, 7103, "Tracker token rejected",
                        "The server refused the tracker token. Open the app, go to Settings and " +
                            "enter the token again.")
                    false
                } else {
                    val fails = prefs.getInt(FAILS, 0) + 1
                    // Exponential backoff in minutes, capped at an hour.
                    val backoff = minOf(60L, 1L shl minOf(fails, 6)) * 60_000L
                    prefs.edit().putInt(FAILS, fails).putLong("reg_backoff_until", now + backoff).apply()
                    // Fires once, at exactly the fifth consecutive failure, and not again on later
                    // ones.
                    if (fails == 5) {
                        note(app, 7102, "Phone can't register",
                            "Tried 5 times. Open the app, then go to Settings > Register this phone.")
                    }
                    false
                }
            }
        }
    }

    fun note(c: Context, id: Int, title: String, text: String) {
        val nm = c.getSystemService(NotificationManager::class.java)!!
        nm.createNotificationChannel(
            NotificationChannel(CH, "Phone registration", NotificationManager.IMPORTANCE_DEFAULT)
        )
        // Using the notification id as the request code keeps each notification's PendingIntent
        // distinct.
        val open = PendingIntent.getActivity(
            c, id,
            Intent(c, MainActivity::class.java).putExtra("view", "settings"),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Errors from posting are swallowed, so a notification can never break registration.
        runCatching {
            nm.notify(
                id,
                NotificationCompat.Builder(c, CH)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                    .setAutoCancel(true)
                    .setContentIntent(open)
                    .build()
            )
        }
    }

    private const val CH = "registration"
}
