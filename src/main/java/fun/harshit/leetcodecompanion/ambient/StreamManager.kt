package `fun`.harshit.leetcodecompanion.ambient

import android.content.Context
import `fun`.harshit.leetcodecompanion.data.TokenStore
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random

/**
 * Owns the ambient WebSocket. [update] folds mode, metering, cap, and local-server signals into a
 * single status; the connection loop tears the socket down once the gates no longer allow it.
 * Audio only flows while connected and LISTEN is held.
 */
class StreamManager(
    private val ctx: Context,
    private val scope: CoroutineScope,
    private val http: OkHttpClient,
    private val tokens: TokenStore,
    private val mode: () -> StreamMode,
    private val capBlocked: () -> Boolean?,
    private val localOnline: () -> Boolean?,
    private val onAnswer: (StreamMessage.Answer) -> Unit
) : StreamTap {

    private val health = StreamHealth()
    private val framer = PcmFramer()

    @Volatile private var ws: WebSocket? = null
    @Volatile private var connected = false
    @Volatile private var connectedAt = 0L
    @Volatile private var listening = false
    @Volatile private var allowed = false
    @Volatile private var netChanged = false
    @Volatile private var lastNet: NetKind? = null
    @Volatile private var lastAnswerMs: Long? = null
    // When LISTEN was released; a short pause doesn't tear the socket down.
    private var pausedSince = 0L

    private var job: Job? = null
    @Volatile var status: StreamStatus = StreamStatus()
        private set
    /**
     * Until the first update, allowed stays false and this is the reason shown.
     */
    @Volatile private var denied: String? = "not started"

    // Recent upstream sends (time, bytes), kept ~10s for the rate estimate.
    private val recent = ArrayDeque<Pair<Long, Int>>()

    fun start() {
        // Calling start twice keeps the single running loop.
        if (job != null) return
        job = scope.launch(Dispatchers.IO) { loop() }
    }

    fun stop() {
        job?.cancel()
        job = null
        closeNow()
        connected = false
    }

    private suspend fun loop() {
        var attempt = 0
        while (true) {
            val now = System.currentTimeMillis()
            if (!wanted(now)) {
                connected = false
                closeNow()
                publish(now, lastNet ?: NetKind.Other, retryIn = null, connecting = false)
                delay(1_000)
                continue
            }
            publish(now, lastNet ?: NetKind.Other, retryIn = null, connecting = true)
            runOnce()   // returns when the socket closes/fails/is killed
            connected = false
            // A socket that never got Ready reports a lifetime of 0, which lets StreamBackoff tell
            // a long-lived connection from an immediate failure.
            val lifetime = if (connectedAt > 0) System.currentTimeMillis() - connectedAt else 0L
            connectedAt = 0L
            attempt = StreamBackoff.nextAttempt(attempt, lifetime)

            // nextAttempt returns a count, so the first retry uses delay index 0, and a zero
            // attempt never goes negative.
            var delayMs = StreamBackoff.delayMs((attempt - 1).coerceAtLeast(0), Random.nextDouble())
            // When the network kind changed during the attempt, the backoff is dropped to zero so
            // the retry starts on the new network right away.
            if ((System.currentTimeMillis() - now) > 0 && netChanged) delayMs = 0
            // Sleep in 1s slices so "Reconnecting · Ns" ticks and a tier-off bails out promptly.
            while (delayMs > 0 && wanted(System.currentTimeMillis()) && !netChanged) {
                val t = System.currentTimeMillis()
                // Rounds up to whole seconds: 1500 ms left shows 2, and 1 ms shows 1, never 0.
                publish(t, lastNet ?: NetKind.Other, retryIn = ((delayMs + 999) / 1000).toInt(), connecting = false)
                val slice = minOf(1_000L, delayMs)
                delay(slice)
                delayMs -= slice
            }
            // Cleared only after the sleep, so a change that arrives during the sleep still cuts
            // it short.
            netChanged = false
        }
    }

    private suspend fun runOnce() {
        // With no token this returns at once, and the loop then treats it as a failed attempt and
        // backs off.
        val token = tokens.token ?: return
        val done = CompletableDeferred<Unit>()
        val closing = AtomicBoolean(false)
        var lastPing = 0L
        var lastPong = 0L
        val client = http.newBuilder()
            .pingInterval(20, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)   // idle-is-normal: no read timeout
            .callTimeout(0, TimeUnit.SECONDS)
            .build()
        val request = Request.Builder()
            .url("${wsBase()}/actions/ambient/stream")
            .header("Authorization", "Bearer $token")
            .build()
        val socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                count(text.length, up = false)
                when (val msg = StreamMessages.parse(text)) {
                    is StreamMessage.Ready -> {
                        webSocket.send(StreamMessages.hello())
                        // The socket counts as connected only after Ready and hello, so usable()
                        // stays false until the server has greeted.
                        connected = true
                        connectedAt = System.currentTimeMillis()
                        health.onConnected()
                        lastPong = System.currentTimeMillis()
                        lastPing = lastPong
                    }
                    is StreamMessage.Pong -> lastPong = System.currentTimeMillis()
                    is StreamMessage.Answer -> {
                        msg.timingMs?.let { lastAnswerMs = it.toLong() }
                        // An exception in the callback must not escape into OkHttp's listener
                        // thread.
                        runCatching { onAnswer(msg) }
                    }
                    else -> {}
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                health.onClose(code, System.currentTimeMillis())
                // Answers the server's close so the closing handshake finishes and onClosed fires.
                webSocket.close(WS_NORMAL, null)
                done.complete(Unit)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (!closing.get()) {
                    if (response != null) health.onUpgradeRejected(response.code, System.currentTimeMillis())
                    else health.onFailure(System.currentTimeMillis())
                }
                done.complete(Unit)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                done.complete(Unit)
            }
        })
        ws = socket
        try {
            // Hold the socket open while it should stay; poll once a second so a tier-off or LISTEN
            // drop tears it down promptly. Heartbeat app-level ping/pong on top of OkHttp's ping.
            while (done.isActive) {
                delay(1_000)
                val now = System.currentTimeMillis()
                if (!wanted(now) || netChanged) {
                    // Sends end before closing, so the server sees the stream finish rather than a
                    // drop.
                    closing.set(true)
                    runCatching { socket.send("{\"type\":\"end\"}") }
                    runCatching { socket.close(WS_NORMAL, null) }
                    break
                }
                if (connected) {
                    when (PingPolicy.decide(now, lastPing, lastPong)) {
                        PingAction.SendPing -> { lastPing = now; runCatching { socket.send(StreamMessages.ping(lastPing)) } }
                        // The heartbeat has gone stale, so the socket is cancelled outright
                        // instead of closed gracefully.
                        PingAction.Dead -> { health.onFailure(now); socket.cancel(); break }
                        PingAction.None -> {}
                    }
                }
            }
        } finally {
            if (!closing.get()) runCatching { socket.cancel() }
            // Clears the field only if it still points at this socket, so a different socket
            // stored there is left alone.
            if (ws === socket) ws = null
        }
    }

    /** A socket should be open: tier still allowed, and LISTEN held (or paused < 60s — no thrash). */
    private fun wanted(now: Long): Boolean {
        if (mode() == StreamMode.Off || !allowed || !health.canConnect(now)) return false
        if (listening) return true
        // Tier-off isn't instant: tolerate a 60s LISTEN pause so a tap-again doesn't fully reconnect.
        return pausedSince != 0L && (now - pausedSince) < LISTEN_HYSTERESIS_MS
    }

    /** Called with each recorder frame. Frames to the socket while one is open. */
    override fun send(frame: ShortArray) {
        val s = ws ?: return
        for (bytes in framer.push(frame)) push(s, bytes)
    }

    /** Flushes any buffered tail, then sends `end`. */
    override fun end() {
        val s = ws ?: return
        framer.flush()?.let { push(s, it) }
        // 14 is the length of {"type":"end"}.
        runCatching { s.send("{\"type\":\"end\"}"); count(14, up = true) }
    }

    override fun usable(): Boolean = connected && allowed && listening && mode() != StreamMode.Off

    /** Apply the current gates from one moment: mode, metering, cap, LISTEN, local. Emits ONE status. */
    fun update(listeningNow: Boolean) {
        val now = System.currentTimeMillis()
        if (listeningNow) {
            // The pause start is stamped only on the first release, so repeated false updates
            // don't extend the 60 s grace.
            pausedSince = 0L
        } else if (pausedSince == 0L) {
            pausedSince = now
        }
        listening = listeningNow
        val net = DataHub.net(ctx)
        val moved = NetChange.shouldReconnect(lastNet, net.kind)
        // The flag is only ever set here. The loop clears it after acting on it.
        if (moved) netChanged = true
        lastNet = net.kind
        denied = StreamRules.denyReason(mode(), net.kind, net.unmetered, capBlocked() == true, localOnline())
        allowed = denied == null
        publish(now, net.kind, retryIn = null, connecting = false)
    }

    private fun publish(now: Long, net: NetKind, retryIn: Int?, connecting: Boolean) {
        status = when {
            // Off takes precedence over every connection state.
            mode() == StreamMode.Off -> StreamStatus(StreamKind.Off, answerMs = lastAnswerMs)
            connected && allowed && listening ->
                StreamStatus(StreamKind.Streaming, net, rateBps = rateBps(now), answerMs = lastAnswerMs)
            retryIn != null -> StreamStatus(StreamKind.Reconnecting, net, retryInSec = retryIn, answerMs = lastAnswerMs)
            connecting -> StreamStatus(StreamKind.Connecting, net, answerMs = lastAnswerMs)
            else -> StreamStatus(
                StreamKind.Fallback, net,
                reason = health.reasonAt(now) ?: denied ?: (if (!listening) "paused" else "reconnecting"),
                answerMs = lastAnswerMs
            )
        }
    }

    private fun push(s: WebSocket, bytes: ByteArray) {
        // Bound the queue: drop rather than balloon memory if the network can't keep up.
        if (s.queueSize() > MAX_QUEUE_BYTES) return
        if (s.send(bytes.toByteString())) {
            count(bytes.size, up = true)
            synchronized(recent) { recent.addLast(System.currentTimeMillis() to bytes.size) }
        }
    }

    private fun rateBps(now: Long): Long {
        synchronized(recent) {
            // Entries older than 10 s are dropped here under the same lock that push uses from the
            // recorder thread.
            while (recent.isNotEmpty() && now - recent.first().first > 10_000) recent.removeFirst()
            val sum = recent.sumOf { it.second.toLong() }
            // The window is 10 s, so the sum divided by 10 is bytes per second. For example,
            // 320,000 bytes in the window gives 32,000.
            return sum / 10
        }
    }

    private fun count(bytes: Int, up: Boolean) {
        // Attribute raw socket bytes to the active metering tier.
        DataHub.record(lastNet ?: NetKind.Other, DataCat.Stream, if (up) Dir.Up else Dir.Down, bytes.toLong())
    }

    private fun closeNow() {
        runCatching { ws?.cancel() }
        ws = null
    }

    private companion object {
        const val WS_NORMAL = 1000
        const val LISTEN_HYSTERESIS_MS = 60_000L
        const val MAX_QUEUE_BYTES = 512_000L
    }
}
