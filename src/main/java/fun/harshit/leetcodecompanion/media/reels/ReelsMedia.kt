package `fun`.harshit.leetcodecompanion.media.reels

import E1.b_2
import F1.k_2
import G1.t_2
import G1.u_2
import G1.x_2
import Q1.d_2
import Q1.g_2
import Q1.i_2
import Q1.l_2
import Q1.o_2
import android.content.Context
import android.net.Uri
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.study.reels.DownloadMapping
import `fun`.harshit.leetcodecompanion.study.reels.FailKind
import `fun`.harshit.leetcodecompanion.study.reels.PackState
import `fun`.harshit.leetcodecompanion.study.reels.RawDownload
import `fun`.harshit.leetcodecompanion.study.reels.ReelItem
import `fun`.harshit.leetcodecompanion.study.reels.ReelPaths
import `fun`.harshit.leetcodecompanion.study.reels.Sha
import `fun`.harshit.leetcodecompanion.study.reels.StorageBudget
import h3.Z_2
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
    private val okFactory: H1.a_2 = H1.a_2(http).apply { i = "StudyCompanion/0.53.1" }
    // Failures in background work are swallowed.
    internal val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })
    /** One shared, lazily-opened database backs both caches. */
    private val dbProvider by lazy { b_2(app.applicationContext, "exoplayer_internal.db", null, 1) }
    private val prefs = app.getSharedPreferences("reels_media", Context.MODE_PRIVATE)

    /** Keep-forever download cache (the offline pack). Stream cache is bounded LRU in [streamBudgetMb]. */
    val streamCache: x_2 by lazy { streamCacheOf(this) }
    val downloadCache: x_2 by lazy { downloadCacheOf(this) }

    private val _states = MutableStateFlow<Map<String, PackState>>(emptyMap())
    val states: StateFlow<Map<String, PackState>> = _states.asStateFlow()

    /** Last HTTP response code per key from a failed download. */
    internal val httpStatus = HashMap<String, Int>()
    /** Per-key SHA-256 verdict of the completed download. */
    internal val verified = HashMap<String, Boolean>()
    /** Keys whose verification failed; reported as Failed(Corrupt). Set by [verify]. */
    private val corrupt = HashSet<String>()

    /** Shared download manager wired to the download cache. */
    val downloadManager: i_2 by lazy { downloadManagerOf(this) }

    @Volatile private var started = false

    internal fun keyOf(download: d_2): String = download.a.g

    /**
     * Recompute [states] from the download index. Keys whose verification failed map to
     * Failed(Corrupt).
     */
    internal fun refreshStates() {
        // Builds a fresh map each time, so keys no longer in the index drop out of states.
        scope.launch {
            val next = HashMap<String, PackState>()
            // Network requirement currently not met.
            val waitingForNetwork = runCatching { (downloadManager.k and 3) != 0 }.getOrDefault(false)
            // If reading the index throws, states is replaced by the corrupt entries alone.
            runCatching {
                val index = downloadManager.b
                index.b()
                Q1.a_2(index.c(Q1.b_2.g(IntArray(0)), null)).use { downloads ->
                    while (downloads.g.moveToPosition(downloads.g.position + 1)) {
                        val d = Q1.b_2.e(downloads.g)
                        next[keyOf(d)] = DownloadMapping.map(
                            rawStateOf(d), d.h.b, httpStatus[keyOf(d)] ?: 0, verified[keyOf(d)], waitingForNetwork,
                        )
                    }
                }
            }
            // Corrupt overrides any prior completed/downloading verdict — a corrupt item always surfaces Failed.
            for (k in corrupt) next[k] = PackState.Failed(FailKind.Corrupt)
            _states.value = next
        }
    }

    // Download state codes: 0 queued, 1 stopped, 2 downloading, 3 completed, 4 failed, 5 removing, 7 restarting.
    private fun rawStateOf(d: d_2): RawDownload = when (d.b) {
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
        R1.a_2(if (wifiOnly) 2 else 1)

    /**
     * Defaults to Wi-Fi only until the user turns it off.
     */
    private fun wifiOnly(): Boolean =
        app.getSharedPreferences("reels_prefs_flags", Context.MODE_PRIVATE).getBoolean("wifi_only", true)

    /**
     * The budget is normalized on both read and write, so an out-of-range stored value still
     * yields a valid size. The default is 500 MB.
     */
    private var streamBudgetMb: Int
        get() = StorageBudget.normalizeStreamMb(prefs.getInt("stream_mb", 500))
        set(value) { prefs.edit().putInt("stream_mb", StorageBudget.normalizeStreamMb(value)).apply() }

    /** Removes every span from the stream cache, one span at a time. */
    fun clearStreamCache() {
        runCatching {
            // Copies the keys under the lock so the loop does not iterate the live map while spans
            // are removed.
            val keys = synchronized(streamCache) { HashSet(streamCache.c.a.keys) }
            for (k in keys.toList()) {
                // Each removal takes the lock separately, so other cache users can interleave. The
                // first failure stops the remaining removals silently.
                for (span in streamCache.h(k).toList()) synchronized(streamCache) { streamCache.l(span) }
            }
        }
    }

    /** Bytes currently in the keep-forever download pack cache. */
    fun downloadedBytes(): Long = runCatching {
        // Reports 0 if the cache cannot be opened or read.
        synchronized(downloadCache) { downloadCache.i }
    }.getOrDefault(0L)

    /** Bytes in the bounded stream scratch cache. */
    fun streamedBytes(): Long = runCatching {
        synchronized(streamCache) { streamCache.i }
    }.getOrDefault(0L)

    fun enqueue(item: ReelItem) {
        start()
        // Clears a stale corrupt flag and HTTP code so a retried item does not keep showing its
        // old failure.
        corrupt.remove(item.key); httpStatus.remove(item.key)
        val download = l_2(
            item.key,
            Uri.parse("https://reels.example${ReelPaths.media(item)}"),
            z1.E_2.i("video/mp4"),
            Z_2.k,
            null,
            ReelPaths.cacheKey(item),
            null,
        )
        // If the foreground request throws, the same download is sent again as a non-foreground
        // request.
        runCatching { o_2.sendAddDownload(app, ReelsDownloadService::class.java, download, true) }
            .onFailure { runCatching { o_2.sendAddDownload(app, ReelsDownloadService::class.java, download, false) } }
    }

    /**
     * Player source factory. Reads from the keep-forever download cache first, then the bounded stream
     * cache, then the network. Reuses the same OkHttp factory.
     */
    fun playerDataSourceFactory(): G1.d_2 {
        val http = C.v_2(app, okFactory)
        // Flag 2: block on cache.
        val stream = G1.d_2().apply { g = streamCache; j = http; k = 2 }
        // Lookup order: the download cache, then the stream cache, then the network.
        return G1.d_2().apply {
            g = downloadCache; i = true; j = stream; k = 2
        }
    }

    /** Remove an item's download. */
    fun remove(key: String) {
        start()
        runCatching { o_2.sendRemoveDownload(app, ReelsDownloadService::class.java, key, false) }
    }

    /** Remove all downloads and clear the offline pack. */
    fun removeAll() {
        start()
        runCatching { o_2.sendRemoveAllDownloads(app, ReelsDownloadService::class.java, false) }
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
        if (started) runCatching { downloadManager.d(requirements(on)) }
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
    internal suspend fun verify(download: d_2) {
        val k = keyOf(download)
        val item = ReelsAssets.get(app).itemOf(k)
        val expected = ReelsAssets.get(app).manifest(k)?.media?.sha256
        // A missing or blank digest counts as verified, and no bytes are read.
        if (expected.isNullOrBlank()) {
            // No digest to check against: treat as verified.
            verified[k] = true
            refreshStates(); return
        }
        val ok = runCatching {
            val ds = G1.e_2(downloadCache, null, F1.s_2(false), null, 1)
            val md = MessageDigest.getInstance("SHA-256")
            val request = download.a
            C1.b_2.j(request.h, "The uri must be set.")
            ds.b(k_2(request.h, 0L, 1, null, emptyMap(), 0L, -1L, request.l, 0))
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
        verified[k] = ok
        // Corrupt is set before the removal, and onDownloadRemoved does not clear it, so
        // Failed(Corrupt) stays shown until enqueue is called again for the key.
        if (!ok) { corrupt.add(k); remove(k) }
        if (item == null && !ok) corrupt.add(k)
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
        private fun streamCacheOf(m: ReelsMedia) = x_2(
            File(m.app.cacheDir, "reels_stream"),
            t_2(StorageBudget.streamBytes(m.streamBudgetMb)),
            m.dbProvider,
        )

        private fun downloadCacheOf(m: ReelsMedia) = x_2(
            File(m.app.filesDir, "reels_downloads"),
            u_2(),
            m.dbProvider,
        )

        private fun downloadManagerOf(m: ReelsMedia) = i_2(
            m.app,
            m.dbProvider,
            m.downloadCache,
            m.okFactory,
            Executors.newFixedThreadPool(2),
        ).apply {
            // One download at a time.
            if (j != 1) {
                j = 1
                f++
                c.obtainMessage(5, 1, 0).sendToTarget()
            }
            // Requirements come from the stored Wi-Fi flag at creation. setWifiOnly updates a live
            // manager later.
            d(m.requirements(m.wifiOnly()))
            // Drive the StateFlow from the download listener.
            e.add(object : g_2 {
                override fun onDownloadChanged(dm: i_2, download: d_2, finalException: Exception?) {
                    // Record the HTTP response code of the first response-code failure in the cause chain.
                    (generateSequence<Throwable>(finalException) { it.cause }.firstOrNull { it is F1.w_2 } as? F1.w_2)
                        ?.let { m.httpStatus[m.keyOf(download)] = it.j }
                    m.refreshStates()
                    // Verify once the item has completed (state 3).
                    if (download.b == 3) m.scope.launch {
                        m.verify(download)
                    }
                }
                override fun onDownloadRemoved(dm: i_2, download: d_2) {
                    // Removal drops the HTTP code and verdict but keeps any corrupt flag.
                    m.httpStatus.remove(m.keyOf(download)); m.verified.remove(m.keyOf(download)); m.refreshStates()
                }
                override fun onInitialized(dm: i_2) { m.refreshStates() }
                override fun onRequirementsStateChanged(dm: i_2, r: R1.a_2, notMet: Int) { m.refreshStates() }
                override fun onDownloadsPausedChanged(dm: i_2, paused: Boolean) {}
                override fun onWaitingForRequirementsChanged(dm: i_2, waiting: Boolean) {}
                override fun onIdle(dm: i_2) {}
            })
        }
    }
}
