// Stand-in for androidx.core.app.NotificationManagerCompat (not served here): hands on to NotificationManager.
package androidx.core.app

import android.app.NotificationManager
import android.content.Context

class NotificationManagerCompat private constructor(context: Context) {
    private val nm: NotificationManager = context.getSystemService(NotificationManager::class.java)!!

    fun areNotificationsEnabled(): Boolean = nm.areNotificationsEnabled()



    companion object {
        @JvmStatic
        fun from(context: Context): NotificationManagerCompat = NotificationManagerCompat(context)
    }
}
