package `fun`.harshit.leetcodecompanion.media.reels

import android.content.Context
import android.net.Uri
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Requirements
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.study.reels.DownloadMapping
import `fun`.harshit.leetcodecompanion.study.reels.FailKind
import `fun`.harshit.leetcodecompanion.study.reels.PackState
import `fun`.harshit.leetcodecompanion.study.reels.RawDownload
import `fun`.harshit.leetcodecompanion.study.reels.ReelItem
import `fun`.harshit.leetcodecompanion.study.reels.ReelPaths
import `fun`.harshit.leetcodecompanion.study.reels.Sha
import `fun`.harshit.leetcodecompanion.study.reels.StorageBudget
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/**
 * Process-wide state holder for Reels downloads and playback. A keep-forever download cache and a
 * bounded LRU stream cache back the player; both share one database provider. Completed downloads are
 * verified by SHA-256. [states] exposes a [PackState] per item key.
 */
class ReelsMedia private constructor(private val app: Context) {

    /**
     * The lambda reads tokens only when it is invoked. Tokens is assigned on the next line, so the
     * client must not call it during construction.
     */
    val http: OkHttpClient = ReelsHttp.client({ tokens.token })
    private val tokens = TokenStore(app)
    /** Shared OkHttp factory for the player stream path and downloads — same client. */
    private val okFactory: OkHttpDataSource.Factory = OkHttpDataSource.Factory(http).setUserAgent("StudyCompanion/0.53.1")
    // Failures in background work are swallowed.
    internal val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })
    /** One shared, lazily-opened database backs both caches. */
    private val dbProvider by lazy { StandaloneDatabaseProvider(app.applicationContext) }
    private val prefs = app.getSharedPreferences("reels_media", Context.MODE_PRIVATE)

    /** Keep-forever download cache (the offline pack). Stream cache is bounded LRU in [streamBudgetMb]. */
    val streamCache: SimpleCache by lazy { streamCacheOf(this) }
    val downloadCache: SimpleCache by lazy { downloadCacheOf(this) }

    private val _states = MutableStateFlow<Map<String, PackState>>(emptyMap())
    val states: StateFlow<Map<String, PackState>> = _states.asStateFlow()

    /** Last HTTP response code per key from a failed download. */
    internal val httpStatus = HashMap<String, Int>()
    /** Per-key SHA-256 verdict of the completed download. */
    internal val verified = HashMap<String, Boolean>()
    /** Keys whose verification failed; reported as Failed(Corrupt). Set by [verify]. */
    private val corrupt = HashSet<String>()

    /** Shared download manager wired to the download cache. */
    val downloadManager: DownloadManager by lazy { downloadManagerOf(this) }

    @Volatile private var started = false

    internal fun keyOf(download: Download): String = download.request.id

    /**
     * Recompute [states] from the download index. Keys whose verification failed map to
     * Failed(Corrupt).
     */
    internal fun refreshStates() {
        // Builds a fresh map each time, so keys no longer in the index drop out of states.
        scope.launch {
            val next = HashMap<String, PackState>()
            // Network requirement currently not met.
            val waitingForNetwork = runCatching { (downloadManager.notMetRequirements and 3) != 0 }.getOrDefault(false)
            // If reading the index throws, states is replaced by the corrupt entries alone.
            runCatching {
                val index = downloadManager.downloadIndex
                index.getDownloads().use { downloads ->
                    while (downloads.moveToNext()) {
                        val d = downloads.download
                        next[keyOf(d)] = DownloadMapping.map(
                            rawStateOf(d), d.percentDownloaded, synchronized(corrupt) { httpStatus[keyOf(d)] } ?: 0, synchronized(corrupt) { verified[keyOf(d)] }, waitingForNetwork,
                        )
                    }
                }
            }
            // Corrupt overrides any prior completed/downloading verdict — a corrupt item always surfaces Failed.
            for (k in synchronized(corrupt) { corrupt.toList() }) next[k] = PackState.Failed(FailKind.Corrupt)
            _states.value = next
        }
    }

    // Download state codes: 0 queued, 1 stopped, 2 downloading, 3 completed, 4 failed, 5 removing, 7 restarting.
    private fun rawStateOf(d: Download): RawDownload = when (d.state) {
        3 -> RawDownload.Completed
        4 -> RawDownload.Failed
        2 -> RawDownload.Downloading
        // A restarting download is reported as queued.
        0, 7 -> RawDownload.Queued
        1 -> RawDownload.Stopped
        5 -> RawDownload.Removing
        else -> RawDownload.None
    }

    /** Download requirements: unmetered network (2) when Wi‑Fi only, any network (1) otherwise. */
    private fun requirements(wifiOnly: Boolean) =
        Requirements(if (wifiOnly) 2 else 1)

    /**
     * Defaults to Wi-Fi only until the user turns it off.
     */
    private fun wifiOnly(): Boolean =
        app.getSharedPreferences("reels_prefs_flags", Context.MODE_PRIVATE).getBoolean("wifi_only", true)

    /**
     * The budget is normalized on both read and write, so an out-of-range stored value still
     * yields a valid size. The default is 500 MB.
     */
    @set:JvmName("storeStreamBudgetMb")
    private var streamBudgetMb: Int
        get() = StorageBudget.normalizeStreamMb(prefs.getInt("stream_mb", 500))
        set(value) { prefs.edit().putInt("stream_mb", StorageBudget.normalizeStreamMb(value)).apply() }

    /** Removes every span from the stream cache, one span at a time. */
    fun clearStreamCache() {
        runCatching {
            // Copies the keys under the lock so the loop does not iterate the live map while spans
            // are removed.
            val keys = synchronized(streamCache) { HashSet(streamCache.keys) }
            for (k in keys.toList()) {
                // Each removal takes the lock separately, so other cache users can interleave. The
                // first failure stops the remaining removals silently.
                for (span in streamCache.getCachedSpans(k).toList()) synchronized(streamCache) { streamCache.removeSpan(span) }
            }
        }
    }

    /** Bytes currently in the keep-forever download pack cache. */
    fun downloadedBytes(): Long = runCatching {
        // Reports 0 if the cache cannot be opened or read.
        synchronized(downloadCache) { downloadCache.cacheSpace }
    }.getOrDefault(0L)

    /** Bytes in the bounded stream scratch cache. */
    fun streamedBytes(): Long = runCatching {
        synchronized(streamCache) { streamCache.cacheSpace }
    }.getOrDefault(0L)

    fun enqueue(item: ReelItem) {
        start()
        // Clears a stale corrupt flag and HTTP code so a retried item does not keep showing its
        // old failure.
        synchronized(corrupt) { corrupt.remove(item.key); httpStatus.remove(item.key) }
        val download = DownloadRequest.Builder(
            item.key,
            Uri.parse("${`fun`.harshit.leetcodecompanion.BuildConfig.BASE_URL}${ReelPaths.media(item)}"),
        )
            .setMimeType("video/mp4")
            .setCustomCacheKey(ReelPaths.cacheKey(item))
            .build()
        // If the foreground request throws, the same download is sent again as a non-foreground
        // request.
        runCatching { DownloadService.sendAddDownload(app, ReelsDownloadService::class.java, download, true) }
            .onFailure { runCatching { DownloadService.sendAddDownload(app, ReelsDownloadService::class.java, download, false) } }
    }

    /**
     * Player source factory. Reads from the keep-forever download cache first, then the bounded stream
     * cache, then the network. Reuses the same OkHttp factory.
     */
    fun playerDataSourceFactory(): CacheDataSource.Factory {
        val http = DefaultDataSource.Factory(app, okFactory)
        // Block on cache.
        val stream = CacheDataSource.Factory().apply { setCache(streamCache); setUpstreamDataSourceFactory(http); setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE) }
        // Lookup order: the download cache, then the stream cache, then the network.
        return CacheDataSource.Factory().apply {
            setCache(downloadCache); setCacheWriteDataSinkFactory(null); setUpstreamDataSourceFactory(stream); setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        }
    }

    /** Remove an item's download. */
    fun remove(key: String) {
        start()
        runCatching { DownloadService.sendRemoveDownload(app, ReelsDownloadService::class.java, key, false) }
    }

    /** Remove all downloads and clear the offline pack. */
    fun removeAll() {
        start()
        runCatching { DownloadService.sendRemoveAllDownloads(app, ReelsDownloadService::class.java, false) }
        // The pack is cleared even if the remove-all request failed.
        ReelsAssets.get(app).clearPack()
    }

    /**
     * The stream cache reads the budget once, when it is lazily created. A later change does not
     * resize an already-open cache.
     */
    fun setStreamBudgetMb(mb: Int) {
        streamBudgetMb = mb
    }

    fun setWifiOnly(on: Boolean) {
        app.getSharedPreferences("reels_prefs_flags", Context.MODE_PRIVATE).edit().putBoolean("wifi_only", on).apply()
        // Apply the new policy to a live manager.
        if (started) runCatching { downloadManager.requirements = requirements(on) }
    }

    /**
     * Starts the download manager and a progress poll that refreshes [states] while a
     * [PackState.Downloading] item exists.
     */
    fun start() {
        // Only the first call starts the manager and the poll.
        if (started) return
        started = true
        // Forces lazy creation of the manager. A failure is swallowed and creation is retried on
        // the next access.
        runCatching { downloadManager }
        scope.launch {
            delay(1_000)
            while (true) {
                // Polls about every second (1,000 ms) while any item is Downloading, and every
                // three seconds (2,000 + 1,000 ms) otherwise. The loop runs for the life of the
                // scope.
                if (_states.value.values.any { it is PackState.Downloading }) refreshStates() else delay(2_000)
                delay(1_000)
            }
        }
    }

    /**
     * Verify a completed download against its manifest SHA-256 by streaming its bytes from the download
     * cache through a digest. A mismatch or read failure records the key corrupt and removes the download.
     */
    internal suspend fun verify(download: Download) {
        val k = keyOf(download)
        val item = ReelsAssets.get(app).itemOf(k)
        val expected = ReelsAssets.get(app).manifest(k)?.media?.sha256
        // A missing or blank digest counts as verified, and no bytes are read.
        if (expected.isNullOrBlank()) {
            // No digest to check against: treat as verified.
            synchronized(corrupt) { verified[k] = true }
            refreshStates(); return
        }
        val ok = runCatching {
            val ds = CacheDataSource(downloadCache, null, FileDataSource(), null, CacheDataSource.FLAG_BLOCK_ON_CACHE)
            val md = MessageDigest.getInstance("SHA-256")
            val request = download.request
            val spec = DataSpec.Builder().setUri(request.uri).setKey(request.customCacheKey).build()
            ds.open(spec)
            // The buffer is 64 KiB (65,536 bytes) per read.
            val buf = ByteArray(64 * 1024)
            try {
                while (true) {
                    val n = ds.read(buf, 0, buf.size)
                    if (n < 0) break
                    md.update(buf, 0, n)
                }
            } finally { ds.close() }
            Sha.matches(expected, Sha.hex(md.digest()))
        }.getOrDefault(false)
        synchronized(corrupt) { verified[k] = ok }
        // Corrupt is set before the removal, and onDownloadRemoved does not clear it, so
        // Failed(Corrupt) stays shown until enqueue is called again for the key.
        if (!ok) { synchronized(corrupt) { corrupt.add(k) }; remove(k) }
        if (item == null && !ok) synchronized(corrupt) { corrupt.add(k) }
        refreshStates()
    }

    companion object {
        @Volatile private var inst: ReelsMedia? = null
        /**
         * Double-checked locking gives one instance per process. It holds the application context,
         * so no Activity is retained.
         */
        fun get(ctx: Context): ReelsMedia = inst ?: synchronized(this) {
            inst ?: ReelsMedia(ctx.applicationContext).also { inst = it }
        }

        /** Bounded LRU stream cache sized by the stream budget. */
        private fun streamCacheOf(m: ReelsMedia) = SimpleCache(
            File(m.app.cacheDir, "reels_stream"),
            LeastRecentlyUsedCacheEvictor(StorageBudget.streamBytes(m.streamBudgetMb)),
            m.dbProvider,
        )

        private fun downloadCacheOf(m: ReelsMedia) = SimpleCache(
            File(m.app.filesDir, "reels_downloads"),
            NoOpCacheEvictor(),
            m.dbProvider,
        )

        private fun downloadManagerOf(m: ReelsMedia) = DownloadManager(
            m.app,
            m.dbProvider,
            m.downloadCache,
            m.okFactory,
            Executors.newFixedThreadPool(2),
        ).apply {
            // One download at a time.
            maxParallelDownloads = 1
            // Requirements come from the stored Wi-Fi flag at creation. setWifiOnly updates a live
            // manager later.
            requirements = m.requirements(m.wifiOnly())
            // Drive the StateFlow from the download listener.
            addListener(object : DownloadManager.Listener {
                override fun onDownloadChanged(dm: DownloadManager, download: Download, finalException: Exception?) {
                    // Record the HTTP response code of the first response-code failure in the cause chain.
                    (generateSequence<Throwable>(finalException) { it.cause }.firstOrNull { it is HttpDataSource.InvalidResponseCodeException } as? HttpDataSource.InvalidResponseCodeException)
                        ?.let { synchronized(m.corrupt) { m.httpStatus[m.keyOf(download)] = it.responseCode } }
                    m.refreshStates()
                    // Verify once the item has completed (state 3).
                    if (download.state == 3) m.scope.launch {
                        m.verify(download)
                    }
                }
                override fun onDownloadRemoved(dm: DownloadManager, download: Download) {
                    // Removal drops the HTTP code and verdict but keeps any corrupt flag.
                    synchronized(m.corrupt) { m.httpStatus.remove(m.keyOf(download)); m.verified.remove(m.keyOf(download)) }; m.refreshStates()
                }
                override fun onInitialized(dm: DownloadManager) { m.refreshStates() }
                override fun onRequirementsStateChanged(dm: DownloadManager, r: Requirements, notMet: Int) { m.refreshStates() }
                override fun onDownloadsPausedChanged(dm: DownloadManager, paused: Boolean) {}
                override fun onWaitingForRequirementsChanged(dm: DownloadManager, waiting: Boolean) {}
                override fun onIdle(dm: DownloadManager) {}
            })
        }
    }
}
