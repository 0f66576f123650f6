// Stand-in for com.google.firebase.messaging (not served here): FirebaseMessaging, FirebaseMessagingService and
// RemoteMessage, working in-process.
// - FirebaseMessaging.getInstance().token: a device token made once and kept on the device (SharedPreferences
//   "com.google.firebase.messaging", key "token"); when it is made, the app's service gets onNewToken.
// - Delivery: FirebaseMessaging.deliver(context, message) hands a RemoteMessage to the app's service, as a push
//   would: the service class is the manifest's <service> that extends FirebaseMessagingService (or [service] when
//   given); it is made once per process with its no-argument constructor, attached to the application context and
//   created (onCreate), then onMessageReceived runs on the caller's thread.
package com.google.firebase.messaging

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import androidx.activity.CurrentApplication
import com.google.android.gms.tasks.Task
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

class FirebaseMessaging private constructor(private val app: Context) {
    private val prefs get() = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** This device's token, made on first use and kept. */
    val token: Task<String>
        get() = Task.of {
            var made: String? = null
            val t = synchronized(FirebaseMessaging) {
                prefs.getString(KEY_TOKEN, null) ?: newToken().also {
                    prefs.edit().putString(KEY_TOKEN, it).commit()
                    made = it
                }
            }
            made?.let { fresh -> service(app, null)?.onNewToken(fresh) }
            t
        }

    private fun newToken(): String {
        val bytes = ByteArray(24).also { SecureRandom().nextBytes(it) }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }

    companion object {
        private const val PREFS = "com.google.firebase.messaging"
        private const val KEY_TOKEN = "token"
        @Volatile private var instance: FirebaseMessaging? = null
        private val services = ConcurrentHashMap<Class<*>, FirebaseMessagingService>()

        @JvmStatic
        fun getInstance(): FirebaseMessaging {
            val app = CurrentApplication.get()
                ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process (no Application)")
            instance?.takeIf { it.app === app }?.let { return it }
            synchronized(this) {
                return instance?.takeIf { it.app === app } ?: FirebaseMessaging(app).also { instance = it }
            }
        }

        /** Hands [message] to the app's FirebaseMessagingService (see the top of this file). */
        @JvmStatic
        @JvmOverloads
        fun deliver(context: Context, message: RemoteMessage, service: Class<out FirebaseMessagingService>? = null) {
            val s = service(context, service)
                ?: throw IllegalStateException("No <service> extending FirebaseMessagingService in the manifest")
            s.onMessageReceived(message)
        }

        private fun service(context: Context, given: Class<out FirebaseMessagingService>?): FirebaseMessagingService? {
            val app = context.applicationContext ?: context
            val cls = given ?: manifestService(app) ?: return null
            services[cls]?.takeIf { it.baseContext === app }?.let { return it }
            synchronized(services) {
                services[cls]?.takeIf { it.baseContext === app }?.let { return it }
                val s = cls.getDeclaredConstructor().newInstance()
                s.attach(app)
                s.onCreate()
                services[cls] = s
                return s
            }
        }

        private fun manifestService(app: Context): Class<out FirebaseMessagingService>? {
            val infos = runCatching {
                app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services
            }.getOrNull() ?: return null
            return infos.firstNotNullOfOrNull { info ->
                runCatching { Class.forName(info.name, true, app.classLoader) }.getOrNull()
                    ?.takeIf { FirebaseMessagingService::class.java.isAssignableFrom(it) }
                    ?.asSubclass(FirebaseMessagingService::class.java)
            }
        }
    }
}

/** The app's push receiver: onMessageReceived for each delivered message, onNewToken when the token is made. */
open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}
    open fun onNewToken(token: String) {}
    open fun onDeletedMessages() {}

    override fun onBind(intent: Intent?): IBinder? = null

    internal fun attach(context: Context) = attachBaseContext(context)
}

/** A received message: its data payload, id, send time, sender and optional notification part. */
class RemoteMessage(
    val data: Map<String, String>,
    val messageId: String? = null,
    val sentTime: Long = System.currentTimeMillis(),
    val from: String? = null,
    val notification: Notification? = null,
) {
    class Notification(val title: String?, val body: String?)
}
