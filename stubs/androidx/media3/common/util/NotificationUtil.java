// Stand-in for androidx.media3.common.util.NotificationUtil (androidx.media3 is not served here): creates the
// notification channel a DownloadService posts its notification on.
package androidx.media3.common.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationUtil {
    /** Importance of a channel whose notifications make no sound. */
    public static final int IMPORTANCE_LOW = NotificationManager.IMPORTANCE_LOW;

    private NotificationUtil() {}

    /** Creates the channel (API 26 and above); a zero description id means no description. */
    public static void createNotificationChannel(
            Context context, String id, int nameResourceId, int descriptionResourceId, int importance) {
        if (Util.SDK_INT < 26) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        NotificationChannel channel = new NotificationChannel(id, context.getString(nameResourceId), importance);
        if (descriptionResourceId != 0) channel.setDescription(context.getString(descriptionResourceId));
        manager.createNotificationChannel(channel);
    }
}
