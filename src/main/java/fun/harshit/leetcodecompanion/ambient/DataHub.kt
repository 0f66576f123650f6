package `fun`.harshit.leetcodecompanion.ambient

import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Process

import java.time.ZoneId

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * Live traffic meter: an OkHttp interceptor attributes app traffic (request line + headers + streamed
 * bodies) to wifi/mobile × category × direction. Request line and response status line are estimated;
 * the OS NetworkStatsManager figures are offered as a cross-check in [report].
 */
internal object DataHub {

    private const val FILE = "data_meter"

    /** The monthly mobile cap choices offered in the settings sheet. */
    val CAP_OPTIONS_GB: List<Int> = DataCap.OPTIONS_GB

    /**
     * Guards ctx setup, ledger, recent and lastSave.
     */
    private val lock = Any()
    private var ctx: Context? = null
    private var ledger = DataLedger()
    private var lastSave = 0L
    /**
     * Written by the interceptor and read in report without taking the lock.
     */
    @Volatile
    private var lastChunk = 0L
    private var osAt = 0L
    private var osValue: Pair<Long?, Long?> = Pair(null, null)

    // (timestamp, bytes) of recent traffic for the live rate.
    private val recent = ArrayDeque<Pair<Long, Long>>()

    val interceptor: Interceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val c = ctx ?: return chain.proceed(request) // uninitialized → pass-through, metering inert
            val category = DataCategories.of(request.url.encodedPath)
            val kind = net(c).kind

            // Uploads register now, downloads as they stream below.
            val bodyBytes = runCatching { request.body?.contentLength() ?: 0L }.getOrDefault(0L)
                .coerceAtLeast(0L)
            // Estimate: headers, method and URL length plus a fixed 12 bytes; e.g. a GET with a
            // 40-character URL, 200 header bytes and no body counts 255. An unknown length (-1) or
            // a throwing body counts as 0.
            record(
                kind, category, Dir.Up,
                request.headers.byteCount() + request.method.length + request.url.toString().length + 12 + bodyBytes
            )

            // Remember the body size of the latest recorder chunk upload for the report.
            if (category == DataCat.Recorder && bodyBytes > 0L) lastChunk = bodyBytes

            val response = chain.proceed(request)

            // 101 switching protocols: the response is neither wrapped nor counted here.
            if (response.code == 101) return response

            // Streaming download: headers counted now, body bytes as the consumer actually reads them.
            // The wrapper only forwards; any failure inside the source reaches the consumer unchanged.
            record(kind, category, Dir.Down, 15 + response.headers.byteCount())
            // A response without a body keeps only its header estimate.
            val body = response.body ?: return response
            val meteredBody = object : ResponseBody() {
                override fun contentType(): MediaType? = body.contentType()
                override fun contentLength() = body.contentLength()
                // Counting happens in read, so body bytes the consumer never reads are never
                // recorded.
                override fun source(): BufferedSource = (object : ForwardingSource(body.source()) {
                    override fun read(sink: Buffer, byteCount: Long): Long {
                        val read = super.read(sink, byteCount)
                        // read returns -1 at end of stream, which must not be counted.
                        if (read > 0L) {
                            // kind and category were fixed at request time; a network switch
                            // mid-stream still bills the original network.
                            record(kind, category, Dir.Down, read)
                        }
                        return read
                    }
                }).buffer()
            }
            return response.newBuilder().body(meteredBody).build()
        }
    }

    /** Restore persisted traffic counts. Idempotent. */
    fun init(c: Context) {
        synchronized(lock) {
            // Only the first call loads; later calls are ignored whatever Context they pass.
            if (ctx != null) return
            // The application context is kept so this object never holds an Activity.
            ctx = c.applicationContext
            val prefs = c.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)
            ledger = DataLedger.decode(prefs.getString("ledger", null))
            val now = System.currentTimeMillis()
            ledger.prune(now, zone)
        }
    }

    /** Defensive copy of the ledger, taken under the lock. */
    fun ledgerCopy(): DataLedger = synchronized(lock) { DataLedger.decode(ledger.encode()) }

    /** This month's mobile bytes so far. */
    fun monthMobile(): Long =
        synchronized(lock) { ledger.month(System.currentTimeMillis(), zone, NetKind.Mobile) }

    fun net(c: Context): Net {
        // A missing service or no active network reads as Other and metered.
        val cm = c.getSystemService(ConnectivityManager::class.java) ?: return Net(NetKind.Other, false)
        val caps: NetworkCapabilities =
            cm.getNetworkCapabilities(cm.activeNetwork) ?: return Net(NetKind.Other, false)
        val kind = when {
            // Wifi is checked first, so a network reporting both transports counts as Wifi.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetKind.Wifi
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetKind.Mobile
            else -> NetKind.Other
        }
        return Net(kind, caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED))
    }

    /**
     * Read on each use, so a device time-zone change applies from the next call.
     */
    private val zone: ZoneId get() = ZoneId.systemDefault()

    /**
     * OS view of today: NetworkStatsManager totals for our UID as (mobile, wifi). Queries are
     * rate-limited (≤1 per 30 s) and any failure degrades to "no reading" rather than an estimate.
     */
    private fun crossCheck(c: Context, now: Long): Pair<Long?, Long?> {
        // The first call always queries since osAt starts at 0; after that the result, including
        // nulls, is reused for 30 s.
        if (now - osAt < 30_000L) return osValue
        osAt = now
        val result: Pair<Long?, Long?> = try {
            val nsm = c.getSystemService(NetworkStatsManager::class.java)!!
            // The window runs from local midnight today up to now.
            val start = DataLedger.dayOf(now, zone).atStartOfDay(zone).toInstant().toEpochMilli()
            val uid = Process.myUid()

            fun q(type: Int): Long? {
                return try {
                    nsm.queryDetailsForUid(type, null, start, now, uid).use { stats ->
                        val bucket = NetworkStats.Bucket()
                        var total = 0L
                        while (stats.hasNextBucket()) {
                            stats.getNextBucket(bucket)
                            total += bucket.txBytes + bucket.rxBytes
                        }
                        total
                    }
                } catch (e: Exception) {
                    null // permission/OEM issue → no credible number, not a fake one
                }
            }
            // Each type is queried separately, so one failing still leaves the other's reading.
            val mobile = q(ConnectivityManager.TYPE_MOBILE)
            val wifi = q(ConnectivityManager.TYPE_WIFI)
            Pair(mobile, wifi)
        } catch (e: Exception) {
            Pair(null, null)
        }
        osValue = result
        return result
    }

    private fun saveLocked(now: Long) {
        // lastSave advances even when no context is set, so record does not retry saving on every
        // call.
        lastSave = now
        val c = ctx ?: return
        ledger.prune(now, zone)
        c.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("ledger", ledger.encode()).apply()
    }

    fun flush() {
        synchronized(lock) { saveLocked(System.currentTimeMillis()) }
    }

    /** Average bytes per second over the last 10 s. */
    fun rateBps(): Long = synchronized(lock) {
        val now = System.currentTimeMillis()
        // Always divides by 10, even when less than 10 s of traffic exists; e.g. 50,000 bytes in
        // the window gives 5,000 B/s.
        recent.filter { now - it.first <= 10_000L }.sumOf { it.second } / 10
    }

    fun record(net: NetKind, cat: DataCat, dir: Dir, bytes: Long) {
        // Zero or negative counts never reach the ledger or the rate window.
        if (bytes <= 0L) return
        val now = System.currentTimeMillis()
        synchronized(lock) {
            ledger.add(now, zone, net, cat, dir, bytes)
            recent.addLast(Pair(now, bytes))
            // Only the last 10 s is kept, so the deque stays bounded.
            while (recent.isNotEmpty() && now - recent.first().first > 10_000L) {
                recent.removeFirst()
            }
            // Persist at most every 5 s.
            if (now - lastSave > 5_000L) saveLocked(now)
        }
    }

    fun report(capGb: Int): DataReport {
        val c = ctx
        val now = System.currentTimeMillis()
        // The OS query runs outside the lock, so a slow NetworkStatsManager call does not stall
        // metering.
        val os: Pair<Long?, Long?> = if (c != null) crossCheck(c, now) else Pair(null, null)
        val report = synchronized(lock) {
            DataReport.build(ledger, now, zone, capGb, lastChunk, 0L, os.first, os.second)
        }
        // The live rate replaces whatever rateBps build produced.
        return report.copy(rateBps = rateBps())
    }

    class Net(val kind: NetKind, val unmetered: Boolean)
}
