// Stand-in for androidx.core.app.NotificationCompat (not served here): a Builder over android.app.Notification.Builder
// with the setters the app calls, and BigTextStyle.
package androidx.core.app

import android.app.Notification
import android.app.PendingIntent
import android.content.Context

open class NotificationCompat {
    open class Style {
        internal open fun platform(): Notification.Style? = null
    }

    class BigTextStyle : Style() {
        private val style = Notification.BigTextStyle()
        fun bigText(cs: CharSequence?): BigTextStyle = apply { style.bigText(cs) }
        override fun platform(): Notification.Style = style
    }

    class Builder(context: Context, channelId: String) {
        private val b = Notification.Builder(context, channelId)

        fun setSmallIcon(icon: Int): Builder = apply { b.setSmallIcon(icon) }
        fun setContentTitle(title: CharSequence?): Builder = apply { b.setContentTitle(title) }
        fun setContentText(text: CharSequence?): Builder = apply { b.setContentText(text) }
        fun setStyle(style: Style?): Builder = apply { b.setStyle(style?.platform()) }
        fun setAutoCancel(autoCancel: Boolean): Builder = apply { b.setAutoCancel(autoCancel) }
        fun setContentIntent(intent: PendingIntent?): Builder = apply { b.setContentIntent(intent) }
        fun setProgress(max: Int, progress: Int, indeterminate: Boolean): Builder =
            apply { b.setProgress(max, progress, indeterminate) }
        fun setOngoing(ongoing: Boolean): Builder = apply { b.setOngoing(ongoing) }
        fun setShowWhen(show: Boolean): Builder = apply { b.setShowWhen(show) }
        fun setForegroundServiceBehavior(behavior: Int): Builder = apply { b.setForegroundServiceBehavior(behavior) }
        fun build(): Notification = b.build()
    }

    companion object {
        const val FOREGROUND_SERVICE_IMMEDIATE = 1
    }
}
