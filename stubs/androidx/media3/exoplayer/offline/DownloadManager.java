// Stand-in for androidx.media3.exoplayer.offline.DownloadManager (androidx.media3 is not served here). It downloads
// for real: each request is read over the upstream DataSource (OkHttp) through a CacheDataSource into the given
// SimpleCache, resuming from the bytes already cached, with retries, at most maxParallelDownloads at a time and only
// while the Requirements are met (watched through the ConnectivityManager). Downloads and their progress are kept in
// a DefaultDownloadIndex; listener calls run on the looper the manager was created on.
package androidx.media3.exoplayer.offline;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import androidx.media3.common.C;
import androidx.media3.common.util.Util;
import androidx.media3.database.DatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.scheduler.Requirements;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadManager {
    public interface Listener {
        default void onInitialized(DownloadManager downloadManager) {}

        default void onDownloadsPausedChanged(DownloadManager downloadManager, boolean downloadsPaused) {}

        default void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {}

        default void onDownloadRemoved(DownloadManager downloadManager, Download download) {}

        default void onIdle(DownloadManager downloadManager) {}

        default void onRequirementsStateChanged(
                DownloadManager downloadManager, Requirements requirements, int notMetRequirements) {}

        default void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean waitingForRequirements) {}
    }

    public static final int DEFAULT_MAX_PARALLEL_DOWNLOADS = 3;
    public static final int DEFAULT_MIN_RETRY_COUNT = 5;
    public static final Requirements DEFAULT_REQUIREMENTS = new Requirements(Requirements.NETWORK);
    private static final long UPDATE_PROGRESS_INTERVAL_MS = 5_000;

    private final Context context;
    private final SimpleCache cache;
    private final DataSource.Factory upstreamFactory;
    private final Executor executor;
    private final DefaultDownloadIndex downloadIndex;
    private final Handler applicationHandler;
    /** Runs every change of state, one at a time. */
    private final ScheduledExecutorService internal = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ExoPlayer:DownloadManager");
        t.setDaemon(true);
        return t;
    });
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    // Owned by the internal thread.
    private final List<Download> downloads = new ArrayList<>();
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();

    private volatile List<Download> currentDownloads = Collections.emptyList();
    private volatile Requirements requirements = DEFAULT_REQUIREMENTS;
    private volatile int notMetRequirements;
    private volatile int maxParallelDownloads = DEFAULT_MAX_PARALLEL_DOWNLOADS;
    private volatile int minRetryCount = DEFAULT_MIN_RETRY_COUNT;
    private volatile boolean downloadsPaused;
    private volatile boolean initialized;
    private volatile boolean waitingForRequirements;
    private volatile boolean idle = true;
    private final AtomicInteger pendingMessages = new AtomicInteger();
    private boolean released;

    public DownloadManager(
            Context context,
            DatabaseProvider databaseProvider,
            SimpleCache cache,
            DataSource.Factory upstreamFactory,
            Executor executor) {
        this.context = context.getApplicationContext();
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
        this.executor = executor;
        this.downloadIndex = new DefaultDownloadIndex(databaseProvider);
        this.applicationHandler = new Handler(Util.getCurrentOrMainLooper());
        notMetRequirements = requirements.getNotMetRequirements(this.context);
        watchNetwork();
        runInternal(this::initInternal);
        internal.scheduleWithFixedDelay(
                this::updateProgressInternal, UPDATE_PROGRESS_INTERVAL_MS, UPDATE_PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    // ------------------------------------------------------------------ public API

    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** No download is running and no change is pending. */
    public boolean isIdle() {
        return idle && pendingMessages.get() == 0;
    }

    public boolean isWaitingForRequirements() {
        return waitingForRequirements;
    }

    public DownloadIndex getDownloadIndex() {
        return downloadIndex;
    }

    /** The downloads not yet completed or failed, with their current progress. */
    public List<Download> getCurrentDownloads() {
        List<Download> result = new ArrayList<>();
        for (Download d : currentDownloads) {
            Task task = tasks.get(d.request.id);
            if (task != null && !task.isRemove && d.state == Download.STATE_DOWNLOADING) {
                result.add(d.with(d.state, d.updateTimeMs, task.contentLength, d.failureReason, task.bytesDownloaded));
            } else {
                result.add(d);
            }
        }
        return result;
    }

    public Requirements getRequirements() {
        return requirements;
    }

    public int getNotMetRequirements() {
        return notMetRequirements;
    }

    public int getMaxParallelDownloads() {
        return maxParallelDownloads;
    }

    public void setMaxParallelDownloads(int maxParallelDownloads) {
        if (maxParallelDownloads <= 0) throw new IllegalArgumentException("maxParallelDownloads must be positive");
        if (this.maxParallelDownloads == maxParallelDownloads) return;
        this.maxParallelDownloads = maxParallelDownloads;
        runInternal(this::syncTasksInternal);
    }

    public void setMinRetryCount(int minRetryCount) {
        this.minRetryCount = minRetryCount;
    }

    public void setRequirements(Requirements requirements) {
        if (requirements.equals(this.requirements)) return;
        this.requirements = requirements;
        runInternal(this::checkRequirementsInternal);
    }

    public boolean getDownloadsPaused() {
        return downloadsPaused;
    }

    public void pauseDownloads() {
        setDownloadsPaused(true);
    }

    public void resumeDownloads() {
        setDownloadsPaused(false);
    }

    private void setDownloadsPaused(boolean paused) {
        if (downloadsPaused == paused) return;
        downloadsPaused = paused;
        post(l -> l.onDownloadsPausedChanged(this, paused));
        runInternal(this::syncTasksInternal);
    }

    public void addDownload(DownloadRequest request) {
        runInternal(() -> addDownloadInternal(request));
    }

    public void removeDownload(String id) {
        runInternal(() -> removeDownloadInternal(id));
    }

    public void removeAllDownloads() {
        runInternal(this::removeAllDownloadsInternal);
    }

    public void release() {
        runInternal(() -> {
            released = true;
            for (Task task : tasks.values()) task.cancel();
        });
        internal.shutdown();
    }

    // ------------------------------------------------------------------ plumbing

    private interface Event {
        void send(Listener listener);
    }

    /** Calls each listener on the application looper. */
    private void post(Event event) {
        applicationHandler.post(() -> {
            for (Listener listener : listeners) event.send(listener);
        });
    }

    private void runInternal(Runnable action) {
        pendingMessages.incrementAndGet();
        internal.execute(() -> {
            try {
                if (!released) action.run();
            } finally {
                pendingMessages.decrementAndGet();
                updateIdleInternal();
            }
        });
    }

    private void watchNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || Util.SDK_INT < 24) return;
        try {
            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    runInternal(DownloadManager.this::checkRequirementsInternal);
                }

                @Override
                public void onLost(Network network) {
                    runInternal(DownloadManager.this::checkRequirementsInternal);
                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                    runInternal(DownloadManager.this::checkRequirementsInternal);
                }
            });
        } catch (RuntimeException e) {
            // Without a callback the requirements are checked on each change the app makes.
        }
    }

    // ------------------------------------------------------------------ internal thread

    private void initInternal() {
        try {
            downloadIndex.setDownloadingStatesToQueued();
            try (DownloadCursor cursor = downloadIndex.getDownloads(
                    Download.STATE_QUEUED, Download.STATE_STOPPED, Download.STATE_DOWNLOADING,
                    Download.STATE_REMOVING, Download.STATE_RESTARTING)) {
                while (cursor.moveToNext()) downloads.add(cursor.getDownload());
            }
        } catch (IOException e) {
            downloads.clear();
        }
        publishDownloadsInternal();
        initialized = true;
        post(l -> l.onInitialized(this));
        checkRequirementsInternal();
        syncTasksInternal();
    }

    private void checkRequirementsInternal() {
        Requirements current = requirements;
        int notMet = current.getNotMetRequirements(context);
        if (notMet != notMetRequirements) {
            notMetRequirements = notMet;
            post(l -> l.onRequirementsStateChanged(this, current, notMet));
        }
        syncTasksInternal();
    }

    private Download findInternal(String id) {
        for (Download d : downloads) if (d.request.id.equals(id)) return d;
        return null;
    }

    private void publishDownloadsInternal() {
        currentDownloads = Collections.unmodifiableList(new ArrayList<>(downloads));
    }

    /** Stores [download], keeps it in the current list while not terminal, and tells the listeners. */
    private void putDownloadInternal(Download download, Exception finalException) {
        try {
            downloadIndex.putDownload(download);
        } catch (IOException e) {
            // The in-memory state goes on; the index catches up on the next change.
        }
        Download old = findInternal(download.request.id);
        if (old != null) downloads.remove(old);
        if (!download.isTerminalState()) downloads.add(download);
        downloads.sort((a, b) -> Long.compare(a.startTimeMs, b.startTimeMs));
        publishDownloadsInternal();
        post(l -> l.onDownloadChanged(this, download, finalException));
    }

    private void addDownloadInternal(DownloadRequest request) {
        long now = System.currentTimeMillis();
        Download existing = findInternal(request.id);
        if (existing == null) {
            try {
                existing = downloadIndex.getDownload(request.id);
            } catch (IOException e) {
                existing = null;
            }
        }
        Download download;
        if (existing == null) {
            download = new Download(request, Download.STATE_QUEUED, now, now, C.LENGTH_UNSET,
                    Download.STOP_REASON_NONE, Download.FAILURE_REASON_NONE, 0);
        } else {
            int state = existing.state == Download.STATE_REMOVING || existing.state == Download.STATE_RESTARTING
                    ? Download.STATE_RESTARTING
                    : existing.stopReason != Download.STOP_REASON_NONE ? Download.STATE_STOPPED : Download.STATE_QUEUED;
            long startTimeMs = existing.isTerminalState() || existing.state == Download.STATE_REMOVING
                    ? now : existing.startTimeMs;
            download = new Download(existing.request.copyWithMergedRequest(request), state, startTimeMs, now,
                    C.LENGTH_UNSET, existing.stopReason, Download.FAILURE_REASON_NONE, 0);
        }
        putDownloadInternal(download, null);
        syncTasksInternal();
    }

    private void removeDownloadInternal(String id) {
        Download download = findInternal(id);
        if (download == null) {
            try {
                download = downloadIndex.getDownload(id);
            } catch (IOException e) {
                download = null;
            }
        }
        if (download == null) return;
        markRemovingInternal(download);
        syncTasksInternal();
    }

    private void removeAllDownloadsInternal() {
        List<Download> all = new ArrayList<>();
        try (DownloadCursor cursor = downloadIndex.getDownloads()) {
            while (cursor.moveToNext()) all.add(cursor.getDownload());
        } catch (IOException e) {
            all.addAll(downloads);
        }
        for (Download d : all) {
            Download current = findInternal(d.request.id);
            markRemovingInternal(current != null ? current : d);
        }
        syncTasksInternal();
    }

    private void markRemovingInternal(Download download) {
        if (download.state == Download.STATE_REMOVING) return;
        putDownloadInternal(download.with(Download.STATE_REMOVING, System.currentTimeMillis(), download.contentLength,
                Download.FAILURE_REASON_NONE, download.getBytesDownloaded()), null);
    }

    /** Starts and cancels tasks so they match the downloads' states and the limits. */
    private void syncTasksInternal() {
        if (!initialized || released) return;
        boolean canDownload = !downloadsPaused && notMetRequirements == 0;
        int running = 0;
        for (Task task : tasks.values()) if (!task.isRemove && !task.canceled) running++;
        boolean anyQueued = false;
        for (Download download : new ArrayList<>(downloads)) {
            Task task = tasks.get(download.request.id);
            switch (download.state) {
                case Download.STATE_QUEUED:
                    anyQueued = true;
                    if (task == null && canDownload && running < maxParallelDownloads) {
                        putDownloadInternal(download.with(Download.STATE_DOWNLOADING, System.currentTimeMillis(),
                                download.contentLength, Download.FAILURE_REASON_NONE, download.getBytesDownloaded()),
                                null);
                        startTaskInternal(download, false);
                        running++;
                    }
                    break;
                case Download.STATE_DOWNLOADING:
                    if (task == null) {
                        startTaskInternal(download, false);
                    } else if (!canDownload && !task.isRemove) {
                        task.cancel();
                    }
                    break;
                case Download.STATE_STOPPED:
                    if (task != null && !task.isRemove) task.cancel();
                    break;
                case Download.STATE_REMOVING:
                case Download.STATE_RESTARTING:
                    if (task != null && !task.isRemove) {
                        task.cancel();
                    } else if (task == null) {
                        startTaskInternal(download, true);
                    }
                    break;
                default:
                    break;
            }
        }
        boolean waiting = anyQueued && notMetRequirements != 0;
        if (waiting != waitingForRequirements) {
            waitingForRequirements = waiting;
            post(l -> l.onWaitingForRequirementsChanged(this, waiting));
        }
    }

    private void startTaskInternal(Download download, boolean isRemove) {
        Task task = new Task(download.request, isRemove);
        tasks.put(download.request.id, task);
        executor.execute(task);
    }

    private void onTaskStoppedInternal(Task task, Exception finalException) {
        String id = task.request.id;
        if (tasks.get(id) == task) tasks.remove(id);
        Download download = findInternal(id);
        long now = System.currentTimeMillis();
        if (task.isRemove) {
            if (download == null) return;
            if (download.state == Download.STATE_RESTARTING) {
                putDownloadInternal(new Download(download.request,
                        download.stopReason != Download.STOP_REASON_NONE ? Download.STATE_STOPPED : Download.STATE_QUEUED,
                        now, now, C.LENGTH_UNSET, download.stopReason, Download.FAILURE_REASON_NONE, 0), null);
            } else {
                try {
                    downloadIndex.removeDownload(id);
                } catch (IOException e) {
                    // Left in the index; it is removed again on the next remove-all.
                }
                downloads.remove(download);
                publishDownloadsInternal();
                Download removed = download;
                post(l -> l.onDownloadRemoved(this, removed));
            }
        } else if (download != null && download.state == Download.STATE_DOWNLOADING) {
            if (task.canceled) {
                // Stopped for the requirements, a pause or the limit: queued again, progress kept.
                putDownloadInternal(download.with(Download.STATE_QUEUED, now, task.contentLength,
                        Download.FAILURE_REASON_NONE, task.bytesDownloaded), null);
            } else if (finalException != null) {
                putDownloadInternal(download.with(Download.STATE_FAILED, now, task.contentLength,
                        Download.FAILURE_REASON_UNKNOWN, task.bytesDownloaded), finalException);
            } else {
                putDownloadInternal(download.with(Download.STATE_COMPLETED, now, task.bytesDownloaded,
                        Download.FAILURE_REASON_NONE, task.bytesDownloaded), null);
            }
        }
        syncTasksInternal();
    }

    /** Writes the progress of running downloads into the index, so readers of the index see it. */
    private void updateProgressInternal() {
        if (released) return;
        for (Download download : new ArrayList<>(downloads)) {
            Task task = tasks.get(download.request.id);
            if (task == null || task.isRemove || download.state != Download.STATE_DOWNLOADING) continue;
            Download updated = download.with(download.state, System.currentTimeMillis(), task.contentLength,
                    download.failureReason, task.bytesDownloaded);
            try {
                downloadIndex.putDownload(updated);
            } catch (IOException e) {
                continue;
            }
            downloads.set(downloads.indexOf(download), updated);
        }
        publishDownloadsInternal();
    }

    private void updateIdleInternal() {
        boolean nowIdle = tasks.isEmpty() && pendingMessages.get() == 0;
        if (nowIdle == idle) return;
        idle = nowIdle;
        if (nowIdle) post(l -> l.onIdle(this));
    }

    // ------------------------------------------------------------------ tasks

    /** Downloads a request into the cache, or removes its cached bytes. Runs on the executor. */
    private final class Task implements Runnable {
        final DownloadRequest request;
        final boolean isRemove;
        volatile boolean canceled;
        volatile long bytesDownloaded;
        volatile long contentLength = C.LENGTH_UNSET;
        private volatile Thread thread;

        Task(DownloadRequest request, boolean isRemove) {
            this.request = request;
            this.isRemove = isRemove;
        }

        void cancel() {
            canceled = true;
            Thread t = thread;
            if (t != null) t.interrupt();
        }

        private String cacheKey() {
            return request.customCacheKey != null ? request.customCacheKey : request.uri.toString();
        }

        @Override
        public void run() {
            thread = Thread.currentThread();
            Exception finalException = null;
            try {
                if (isRemove) {
                    cache.removeResource(cacheKey());
                } else {
                    download();
                }
            } catch (InterruptedException e) {
                canceled = true;
            } catch (Exception e) {
                finalException = canceled ? null : e;
            } finally {
                thread = null;
                Thread.interrupted();
            }
            Exception stopException = finalException;
            runInternal(() -> onTaskStoppedInternal(this, stopException));
        }

        private void download() throws IOException, InterruptedException {
            String key = cacheKey();
            int errorCount = 0;
            long errorPosition = -1;
            byte[] buffer = new byte[128 * 1024];
            while (!canceled) {
                long cached = cache.getCachedBytes(key, 0, C.LENGTH_UNSET);
                long knownLength = cache.getContentLength(key);
                bytesDownloaded = cached;
                contentLength = knownLength;
                if (knownLength != C.LENGTH_UNSET && cached >= knownLength) return;
                CacheDataSource dataSource = new CacheDataSource(cache, upstreamFactory.createDataSource());
                try {
                    long remaining = dataSource.open(
                            new DataSpec.Builder().setUri(request.uri).setKey(key).setPosition(cached).build());
                    if (remaining != C.LENGTH_UNSET) contentLength = cached + remaining;
                    int n;
                    while (!canceled && (n = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                        bytesDownloaded += n;
                    }
                    if (!canceled) {
                        contentLength = bytesDownloaded;
                        return;
                    }
                } catch (IOException e) {
                    if (canceled) return;
                    // Progress since the last error starts the count again.
                    if (bytesDownloaded != errorPosition) {
                        errorPosition = bytesDownloaded;
                        errorCount = 0;
                    }
                    if (++errorCount > minRetryCount) throw e;
                    Thread.sleep(Math.min((errorCount - 1) * 1000L, 5000L));
                } finally {
                    dataSource.close();
                }
            }
        }
    }
}
