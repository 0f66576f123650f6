// Stand-in for androidx.media3.exoplayer.offline.DownloadService (androidx.media3 is not served here): the service
// that hands download commands to the app's DownloadManager and shows the progress notification while downloads
// run. The send* methods start the service in the app's process: the first command creates the subclass and
// attaches it to the application context; each command then reaches onStartCommand on the main looper. The
// notification from getForegroundNotification() is posted through the NotificationManager every update interval
// while downloads run, and the service stops itself once the manager is idle.
package androidx.media3.exoplayer.offline;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import androidx.media3.common.util.NotificationUtil;
import androidx.media3.exoplayer.scheduler.Requirements;
import androidx.media3.exoplayer.scheduler.Scheduler;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DownloadService extends Service {
    public static final String ACTION_INIT = "androidx.media3.exoplayer.downloadService.action.INIT";
    public static final String ACTION_ADD_DOWNLOAD = "androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD";
    public static final String ACTION_REMOVE_DOWNLOAD =
            "androidx.media3.exoplayer.downloadService.action.REMOVE_DOWNLOAD";
    public static final String ACTION_REMOVE_ALL_DOWNLOADS =
            "androidx.media3.exoplayer.downloadService.action.REMOVE_ALL_DOWNLOADS";
    public static final String KEY_DOWNLOAD_REQUEST = "download_request";
    public static final String KEY_CONTENT_ID = "content_id";
    public static final String KEY_FOREGROUND = "foreground";
    public static final int FOREGROUND_NOTIFICATION_ID_NONE = 0;
    public static final long DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL = 1000;

    /** The services running in this process, by class. */
    private static final Map<Class<? extends DownloadService>, DownloadService> running = new HashMap<>();
    private static int lastStartId;

    private final int foregroundNotificationId;
    private final long foregroundNotificationUpdateInterval;
    private final String channelId;
    private final int channelNameResourceId;
    private final int channelDescriptionResourceId;

    private Handler handler;
    private DownloadManager downloadManager;
    private DownloadManager.Listener managerListener;
    private boolean notificationShown;
    private boolean periodicUpdates;
    private final Runnable notificationUpdate = this::updateNotification;

    protected DownloadService(int foregroundNotificationId) {
        this(foregroundNotificationId, DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL, null, 0, 0);
    }

    protected DownloadService(
            int foregroundNotificationId,
            long foregroundNotificationUpdateInterval,
            String channelId,
            int channelNameResourceId,
            int channelDescriptionResourceId) {
        this.foregroundNotificationId = foregroundNotificationId;
        this.foregroundNotificationUpdateInterval = foregroundNotificationUpdateInterval;
        this.channelId = channelId;
        this.channelNameResourceId = channelNameResourceId;
        this.channelDescriptionResourceId = channelDescriptionResourceId;
    }

    // ------------------------------------------------------------------ commands

    public static void sendAddDownload(
            Context context, Class<? extends DownloadService> clazz, DownloadRequest downloadRequest, boolean foreground) {
        start(context, clazz, new Intent(ACTION_ADD_DOWNLOAD).putExtra(KEY_DOWNLOAD_REQUEST, downloadRequest), foreground);
    }

    public static void sendRemoveDownload(
            Context context, Class<? extends DownloadService> clazz, String id, boolean foreground) {
        start(context, clazz, new Intent(ACTION_REMOVE_DOWNLOAD).putExtra(KEY_CONTENT_ID, id), foreground);
    }

    public static void sendRemoveAllDownloads(
            Context context, Class<? extends DownloadService> clazz, boolean foreground) {
        start(context, clazz, new Intent(ACTION_REMOVE_ALL_DOWNLOADS), foreground);
    }

    private static void start(
            Context context, Class<? extends DownloadService> clazz, Intent intent, boolean foreground) {
        Context app = context.getApplicationContext();
        intent.setClass(app, clazz).putExtra(KEY_FOREGROUND, foreground);
        // Like Context.startService, the command is delivered later, on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> deliver(app, clazz, intent));
    }

    private static void deliver(Context app, Class<? extends DownloadService> clazz, Intent intent) {
        DownloadService service = running.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + clazz.getName(), e);
            }
            service.attachBaseContext(app);
            running.put(clazz, service);
            service.onCreate();
        }
        service.onStartCommand(intent, 0, ++lastStartId);
    }

    // ------------------------------------------------------------------ lifecycle

    @Override
    public void onCreate() {
        handler = new Handler(Looper.getMainLooper());
        if (channelId != null) {
            NotificationUtil.createNotificationChannel(this, channelId, channelNameResourceId,
                    channelDescriptionResourceId, NotificationUtil.IMPORTANCE_LOW);
        }
        downloadManager = getDownloadManager();
        managerListener = new DownloadManager.Listener() {
            @Override
            public void onDownloadChanged(DownloadManager manager, Download download, Exception finalException) {
                if (download.state == Download.STATE_DOWNLOADING) startPeriodicUpdates();
                else if (notificationShown) updateNotification();
            }

            @Override
            public void onDownloadRemoved(DownloadManager manager, Download download) {
                if (notificationShown) updateNotification();
            }

            @Override
            public void onRequirementsStateChanged(DownloadManager manager, Requirements requirements, int notMet) {
                if (notificationShown) updateNotification();
            }

            @Override
            public void onIdle(DownloadManager manager) {
                stopIfIdle();
            }
        };
        downloadManager.addListener(managerListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? ACTION_INIT : intent.getAction();
        boolean foreground = intent != null && intent.getBooleanExtra(KEY_FOREGROUND, false);
        if (ACTION_ADD_DOWNLOAD.equals(action)) {
            DownloadRequest request = intent.getParcelableExtra(KEY_DOWNLOAD_REQUEST);
            if (request != null) downloadManager.addDownload(request);
        } else if (ACTION_REMOVE_DOWNLOAD.equals(action)) {
            String id = intent.getStringExtra(KEY_CONTENT_ID);
            if (id != null) downloadManager.removeDownload(id);
        } else if (ACTION_REMOVE_ALL_DOWNLOADS.equals(action)) {
            downloadManager.removeAllDownloads();
        }
        if (foreground && foregroundNotificationId != FOREGROUND_NOTIFICATION_ID_NONE) updateNotification();
        Scheduler scheduler = getScheduler();
        if (scheduler != null) {
            if (downloadManager.isWaitingForRequirements()) {
                scheduler.schedule(downloadManager.getRequirements(), getPackageName(), ACTION_INIT);
            } else {
                scheduler.cancel();
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onDestroy() {
        if (downloadManager != null) downloadManager.removeListener(managerListener);
        stopPeriodicUpdates();
    }

    // ------------------------------------------------------------------ notification

    private void startPeriodicUpdates() {
        if (foregroundNotificationId == FOREGROUND_NOTIFICATION_ID_NONE) return;
        periodicUpdates = true;
        updateNotification();
    }

    private void stopPeriodicUpdates() {
        periodicUpdates = false;
        if (handler != null) handler.removeCallbacks(notificationUpdate);
    }

    private void updateNotification() {
        if (foregroundNotificationId == FOREGROUND_NOTIFICATION_ID_NONE) return;
        handler.removeCallbacks(notificationUpdate);
        List<Download> downloads = downloadManager.getCurrentDownloads();
        Notification notification = getForegroundNotification(downloads, downloadManager.getNotMetRequirements());
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.notify(foregroundNotificationId, notification);
        notificationShown = true;
        if (periodicUpdates) handler.postDelayed(notificationUpdate, foregroundNotificationUpdateInterval);
    }

    /** Once the manager is idle and nothing waits for requirements, the notification goes and the service stops. */
    private void stopIfIdle() {
        if (!downloadManager.isIdle() || downloadManager.isWaitingForRequirements()) return;
        stopPeriodicUpdates();
        if (notificationShown) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) manager.cancel(foregroundNotificationId);
            notificationShown = false;
        }
        if (running.get(getClass()) == this) {
            running.remove(getClass());
            onDestroy();
        }
    }

    // ------------------------------------------------------------------ for subclasses

    /** The app's DownloadManager; called once, in onCreate. */
    protected abstract DownloadManager getDownloadManager();

    /** A Scheduler that restarts the service when requirements are met, or null for none. */
    protected abstract Scheduler getScheduler();

    /** The notification shown while downloads run. */
    protected abstract Notification getForegroundNotification(List<Download> downloads, int notMetRequirements);
}
