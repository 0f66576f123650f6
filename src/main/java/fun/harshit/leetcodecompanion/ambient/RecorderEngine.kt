package `fun`.harshit.leetcodecompanion.ambient

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.PowerManager
import `fun`.harshit.leetcodecompanion.BuildConfig
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.ui.AmbientMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/**
 * The recorder itself, hosted by [RecorderService]: captures 16 kHz mono PCM through
 * android.media.AudioRecord, applies the rules ([RecRules]) once a second, cuts the audio into
 * chunks (raw, VAD-cut or speech-only), queues them on disk under the queue limits, uploads them,
 * streams speech live when the stream is usable, and hands answers to [AnswerNotifier].
 * State goes out on [RecorderBus].
 */
internal class RecorderEngine(
    private val ctx: Context,
    private val onStop: (StopReason?) -> Unit,
    private val onState: (RecStatus) -> Unit,
) {
    private val prefs = RecorderPrefs(ctx)
    private val tokens = TokenStore(ctx)
    private val zone: ZoneId get() = ZoneId.systemDefault()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val http: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(DataHub.interceptor)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()
    private val queue = ChunkQueue(File(ctx.filesDir, "ambient_queue"))
    private val dedupe = AnswerDedupe()
    private val rate = RateLimiter()
    private val media = MediaGate()
    private val router = AudioRouter()
    private val gate = StreamGate()
    private val session = SessionClock(EffectiveLimits.SESSION_CEILING_MIN * 60_000L)
    private val fallback = SourceFallback()
    private val am: AudioManager? = ctx.getSystemService(AudioManager::class.java)
    private val farField = am?.let { FarFieldRouter(PlatformRoute(it), Build.VERSION.SDK_INT) }

    @Volatile private var running = false
    @Volatile private var stopped = false
    @Volatile private var stopAsked = false
    @Volatile var userPaused = false
    @Volatile private var tokenRejected = false
    @Volatile private var serverMode: AmbientMode? = null
    @Volatile private var dailyUntil = 0L
    @Volatile private var formatRejected = false
    @Volatile private var limits: EffectiveLimits = prefs.limits
    @Volatile private var decision = RecDecision(RecState.Stopped, isListening = false, releaseMic = false)
    @Volatile private var sinceMs = 0L
    @Volatile private var lastUploadMs: Long? = null
    @Volatile private var source = ""

    private var thread: Thread? = null
    private var wake: PowerManager.WakeLock? = null

    private val stream = StreamManager(
        ctx, scope, http, tokens,
        mode = { prefs.streamMode },
        capBlocked = { capBlocked(DataHub.net(ctx)) },
        localOnline = { limits.localSttOnline },
        onAnswer = { a -> deliver(AnswerSource.Socket, a.decisionId, a.answer, a.notify) },
    )
    private val answers = AnswerChannel(
        scope, http, tokens,
        wanted = { running && decision.isListening },
        onAnswer = { a -> deliver(AnswerSource.Sse, a.decisionId, a.answer, a.pushed) },
    )

    fun start() {
        if (running) return
        running = true
        rate.perMinute = limits.perMinute
        rate.perDay = limits.dailyCap
        session.limitMs = limits.sessionLimitMin * 60_000L
        session.reset()
        stream.start()
        answers.start()
        scope.launch { statusLoop() }
        scope.launch { uploadLoop() }
        thread = Thread({ captureLoop() }, "recorder-capture").also { it.start() }
    }

    fun stop() {
        if (stopped) return
        stopped = true
        running = false
        thread?.interrupt()
        runCatching { thread?.join(2_000) }
        thread = null
        stream.stop()
        answers.stop()
        scope.cancel()
        farField?.restore()
        releaseWake()
        DataHub.flush()
    }

    /** Re-reads the settings and re-applies the rules now (a TICK, a pause or a resume). */
    fun tick() {
        if (running) step(System.currentTimeMillis())
    }

    // ── Rules ─────────────────────────────────────────────────────────────

    private fun capBlocked(net: DataHub.Net): Boolean {
        val d = prefs.dataSettings
        return DataCap.blocksUploads(d.capGb, d.capAutoPause, DataHub.monthMobile(), net.kind)
    }

    private fun mediaPlaying(now: Long): Boolean {
        val settings = prefs.media
        if (settings.recordWhileMedia) { media.reset(); return false }
        media.resumeAfterMs = settings.resumeAfterSec * 1000L
        val active = MediaOverlap.otherMedia(am?.isMusicActive == true, emptyList())
        return media.poll(active, now)
    }

    @Synchronized
    private fun step(now: Long) {
        val (pct, charging) = RecorderService.battery(ctx)
        val capture = prefs.capture
        val net = DataHub.net(ctx)
        val continuous = capture.mode == DetectMode.Continuous
        session.tick(now, decision.isListening && continuous)
        val inputs = RecInputs(
            started = true,
            userPaused = userPaused,
            now = now,
            zone = zone,
            schedule = prefs.schedule,
            callActive = am?.let { RecRules.callMode(it.mode) } == true && farField?.applied != true,
            serverMode = serverMode,
            batteryPct = pct,
            charging = charging,
            tokenRejected = tokenRejected || formatRejected,
            dailyLimitReached = dailyUntil > now || rate.dayFull(now, zone),
            networkUp = net.kind != NetKind.Other || hasNetwork(),
            queueSize = queue.list().size,
            manualPauseUntil = prefs.pauseUntil,
            mediaPlaying = mediaPlaying(now),
            sessionExpired = continuous && !prefs.untilStopped && session.expired,
            capQueued = capBlocked(net) && queue.list().isNotEmpty(),
            lowBatteryPct = prefs.lowBatteryPct,
        )
        val d = RecRules.decide(inputs)
        val was = decision
        decision = d
        if (d.clearPause && prefs.pauseUntil != 0L) prefs.pauseUntil = 0L
        if (d.isListening && !was.isListening) sinceMs = now
        if (!d.isListening) sinceMs = 0L
        // Leaving listening for any other state is logged with its reason.
        if (was.state == RecState.Listening && d.state != RecState.Listening) {
            ReasonMap.forState(d.state)?.let { prefs.recordStop(it, now) }
        }
        if (d.isListening) prefs.lastListenMs = now
        prefs.lastAliveMs = now
        if (WakePolicy.hold(prefs.keepAwake, d.state)) holdWake() else releaseWake()
        if (capture.farField && d.isListening) farField?.apply() else farField?.restore()
        stream.update(d.isListening && !d.muteOnly)
        publish(now, capture)
        // Released means this session is over: the service is asked once to stop itself.
        if (d.releaseMic && !stopAsked) {
            stopAsked = true
            onStop(ReasonMap.forState(d.state) ?: StopReason.Unknown)
        }
    }

    private fun hasNetwork(): Boolean = runCatching {
        val cm = ctx.getSystemService(android.net.ConnectivityManager::class.java)
        cm?.activeNetwork != null
    }.getOrDefault(false)

    private fun publish(now: Long, capture: CaptureSettings) {
        val d = decision
        val schedule = prefs.schedule
        val s = RecStatus(
            state = d.state,
            sinceMs = sinceMs,
            pausedUntilMs = prefs.pauseUntil.takeIf { it > now },
            nextStartMs = schedule.nextStart(now, zone),
            limits = limits,
            continuous = capture.mode == DetectMode.Continuous,
            speaker = farField?.applied == true,
            lowLatency = LowLatency.effective(capture.lowLatency, capture.chunkAuto, limits.localSttOnline),
            micBlocked = ctx.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED,
            stream = stream.status,
            notice = d.userMessage ?: if (d.state == RecState.CapQueued) DataText.CAP_STATE else null,
            source = source,
            queued = queue.list().size,
            queuedBytes = queue.bytes(),
            chunksToday = rate.used(now, zone),
            lastUploadMs = lastUploadMs,
        )
        onState(s)
    }

    private suspend fun statusLoop() {
        var lastServer = 0L
        while (scope.isActive && running) {
            val now = System.currentTimeMillis()
            // The server's limits and mode are re-read every 10 minutes.
            if (now - lastServer > 10 * 60_000L) {
                lastServer = now
                readServer()
            }
            runCatching { step(now) }
            delay(1_000)
        }
    }

    /** GET /actions/ambient/status: the server's mode and limits. */
    private fun readServer() {
        val tok = tokens.token ?: return
        runCatching {
            val req = Request.Builder().url(ChunkUpload.url("/actions/ambient/status"))
                .header("Authorization", "Bearer $tok").header("Accept", "application/json").build()
            http.newCall(req).execute().use { resp ->
                if (resp.code == 401 || resp.code == 403) { tokenRejected = true; return }
                if (!resp.isSuccessful) return
                val json = Json.parseToJsonElement(resp.body?.string().orEmpty())
                applyServer(json)
            }
        }
    }

    private fun applyServer(json: JsonElement) {
        val obj = json as? JsonObject ?: return
        val l = EffectiveLimits.from(obj)
        limits = l
        prefs.limits = l
        rate.perMinute = l.perMinute
        rate.perDay = l.dailyCap
        session.limitMs = l.sessionLimitMin * 60_000L
        val status = (obj["status"] as? JsonObject) ?: obj
        ((status["mode"] as? JsonPrimitive)?.contentOrNull)?.let { serverMode = AmbientMode.of(it) }
    }

    // ── Capture ───────────────────────────────────────────────────────────

    private class Cutter(val plan: CutPlan?, val mode: DetectMode, sensitivity: Sensitivity) {
        val raw = (plan as? CutPlan.Raw)?.let { RawChunker(it.sec * VadConfig.RATE) }
        val latency = (plan as? CutPlan.Vad)?.let { LatencyChunker(sensitivity, LatencyChunker.framesFor(it.maxSec)) }
        val speech = if (mode == DetectMode.SpeechOnly) SpeechSegmenter(Vad(sensitivity)) else null
        val inSegment: Boolean get() = latency?.inSegment == true || speech?.inSpeech == true
    }

    private fun wantedCutter(capture: CaptureSettings): Cutter {
        val plan = if (capture.mode == DetectMode.Continuous) {
            CutPlanner.plan(capture.chunkAuto, capture.chunkSec, limits.localSttOnline, capture.lowLatency, capture.maxChunkSec)
        } else null
        return Cutter(plan, capture.mode, prefs.sensitivity)
    }

    @SuppressLint("MissingPermission")
    private fun open(): MicPlatform.Opened? {
        val fold = FoldTracker.state(ctx)
        val capture = prefs.capture
        val forced = SourceFallback.override(capture.farField, prefs.micChoice, prefs.savedMic, fallback.triggered)
        val plan = ListenPlanner.plan(
            saved = prefs.savedMic,
            autoByFold = prefs.autoByFold,
            fold = fold,
            results = prefs.labResults,
            choice = prefs.micChoice,
            devices = MicPlatform.inputs(ctx),
            unprocessedSupported = MicPlatform.unprocessedSupported(ctx),
        )
        val attempts = forced?.let { src -> listOf(MicCandidate(source = src)) + plan.attempts } ?: plan.attempts
        val opened = attempts.firstNotNullOfOrNull { MicPlatform.open(ctx, it) } ?: return null
        prefs.setActiveMic(fold, opened.candidate)
        source = opened.candidate.friendly
        return opened
    }

    private fun captureLoop() {
        var opened: MicPlatform.Opened? = null
        val frame = ShortArray(VadConfig.FRAME)
        val agc = GatedAgc(manualDb = prefs.gainDb)
        var capture = prefs.capture
        var cutter = wantedCutter(capture)
        var lastHeartbeat = 0L
        var lastSettings = 0L
        var frames = 0
        var peakRecent = -100.0
        var heard = false
        try {
            while (running && !Thread.currentThread().isInterrupted) {
                val d = decision
                if (!d.isListening) {
                    // Paused or armed: the microphone is let go and the open chunk is flushed.
                    opened?.let { close(it) }
                    opened = null
                    flush(cutter, capture)
                    gate.reset()
                    Thread.sleep(200)
                    continue
                }
                if (opened == null) {
                    opened = open()
                    if (opened == null) {
                        prefs.recordStop(StopReason.MicBusyOtherApp)
                        Thread.sleep(2_000)
                        continue
                    }
                    try { opened.rec.startRecording() } catch (e: Exception) { close(opened); opened = null; Thread.sleep(2_000); continue }
                }
                var n = 0
                while (n < frame.size) {
                    val r = opened.rec.read(frame, n, frame.size - n)
                    if (r <= 0) break
                    n += r
                }
                if (n < frame.size) {
                    // A failing read means the microphone was taken away: reopen it.
                    close(opened); opened = null
                    Thread.sleep(200)
                    continue
                }
                val now = System.currentTimeMillis()
                // Settings are re-read every 2 s; a new chunk plan waits for the open segment.
                if (now - lastSettings > 2_000) {
                    lastSettings = now
                    capture = prefs.capture
                    agc.manualDb = prefs.gainDb
                    val wanted = wantedCutter(capture)
                    val switch = if (wanted.mode != cutter.mode || (wanted.plan == null) != (cutter.plan == null)) SwitchAction.FlushAndAdopt
                    else if (wanted.plan != null && cutter.plan != null) PlanSwitch.decide(cutter.plan!!, wanted.plan, cutter.inSegment)
                    else SwitchAction.Keep
                    when (switch) {
                        SwitchAction.FlushAndAdopt, SwitchAction.Adopt -> { flush(cutter, capture); cutter = wanted }
                        SwitchAction.Keep, SwitchAction.Wait -> {}
                    }
                }
                val preSq = frame.sumOf { it.toDouble() * it.toDouble() }
                val rawDb = Dbfs.rmsDb(frame)
                fallback.update(rawDb, now)
                val out = if (d.muteOnly) ShortArray(frame.size) else agc.process(frame)
                frames++
                peakRecent = maxOf(peakRecent - 0.05, Dbfs.peakDb(out))
                if (gate.sending || cutter.inSegment) heard = true
                if (frames % 5 == 0) {
                    RecorderBus.publishLevel(
                        LiveLevel(
                            rmsDb = Dbfs.rmsDb(out), peakDb = peakRecent, floorDb = agc.floorDb,
                            thresholdDb = agc.floorDb + GatedAgc.GATE_MARGIN_DB, gainDb = agc.gainDb,
                            heardSpeech = heard, source = source, fold = FoldTracker.state(ctx),
                            pocketLikely = LevelHints.pocketLikely(agc.floorDb, peakRecent, heard),
                            active = true, gateOpen = agc.gateOpen || gate.sending || cutter.inSegment,
                        ),
                    )
                }
                if (d.muteOnly) continue
                // Live stream first: while it is usable, speech goes there instead of into chunks.
                for (a in router.step(stream.usable())) when (a) {
                    RouterAction.FlushChunks -> cutter.raw?.flushPartial()?.let { stream.send(it) }
                    RouterAction.ResetGate -> gate.reset()
                    RouterAction.SendEnd -> stream.end()
                }
                if (router.sink == Sink.Stream) {
                    val wasSending = gate.sending
                    gate.setGainDb(agc.gainDb)
                    for (f in gate.push(out)) stream.send(f)
                    if (wasSending && !gate.sending) stream.end()
                    continue
                }
                cut(cutter, out, preSq, agc, capture, now)
                val lat = cutter.latency
                if (lat != null && Heartbeat.due(true, lastHeartbeat, now) && !lat.inSegment) {
                    lat.heartbeat()?.let { enqueue(it.samples, it.preRmsDb, it.avgGainDb, it.gainMaxDb, capture, now, true) }
                    lastHeartbeat = now
                } else if (lat != null && lastHeartbeat == 0L) {
                    lastHeartbeat = now
                }
            }
        } catch (_: InterruptedException) {
        } finally {
            flush(cutter, capture)
            router.leave().forEach { if (it == RouterAction.SendEnd) stream.end() }
            opened?.let { close(it) }
            RecorderBus.publishLevel(LiveLevel())
        }
    }

    private fun cut(c: Cutter, out: ShortArray, preSq: Double, agc: GatedAgc, capture: CaptureSettings, now: Long) {
        c.raw?.let { raw ->
            for (chunk in raw.push(out)) {
                val g = agc.chunkStats()
                agc.resetChunk()
                enqueue(chunk, g.preRmsDb, g.avgGainDb, g.maxGainDb, capture, now, false)
            }
        }
        c.latency?.let { lat ->
            lat.setGainDb(agc.gainDb)
            for (chunk in lat.push(out, preSq, agc.gainDb)) {
                enqueue(chunk.samples, chunk.preRmsDb, chunk.avgGainDb, chunk.gainMaxDb, capture, now, false, vadCut = true)
            }
        }
        c.speech?.let { seg ->
            seg.setGainDb(agc.gainDb)
            for (s in seg.push(out)) enqueue(s.samples, s.preRmsDb ?: s.rmsDb, s.gainDb, s.gainMaxDb ?: s.gainDb, capture, now, false)
        }
    }

    private fun flush(c: Cutter, capture: CaptureSettings) {
        val now = System.currentTimeMillis()
        c.raw?.flushPartial()?.let { enqueue(it, Dbfs.rmsDb(it), 0.0, 0.0, capture, now, false) }
        c.latency?.flushOpen()?.let { enqueue(it.samples, it.preRmsDb, it.avgGainDb, it.gainMaxDb, capture, now, false, vadCut = true) }
        c.speech?.reset()
    }

    private fun enqueue(
        samples: ShortArray, preRmsDb: Double, gainDb: Double, gainMaxDb: Double,
        capture: CaptureSettings, endMs: Long, heartbeat: Boolean, vadCut: Boolean = false,
    ) {
        val secs = samples.size / VadConfig.RATE
        val capturedAt = endMs - samples.size * 1000L / VadConfig.RATE
        val headers = AudioHeaders.build(
            rmsDb = Dbfs.rmsDb(samples),
            peakDb = Dbfs.peakDb(samples),
            source = prefs.activeMic?.source?.headerName ?: MicSrc.VoiceRecognition.headerName,
            gainDb = gainDb,
            fold = FoldTracker.state(ctx),
            mode = capture.mode,
            routing = if (farField?.applied == true) "speaker" else null,
            preRmsDb = preRmsDb,
            gainMaxDb = gainMaxDb,
            chunkSecs = secs,
        ) + buildMap {
            if (heartbeat) put("X-Audio-Heartbeat", "1")
            if (vadCut) put("X-Audio-Vad-Cut", "1")
            put("X-App-Version", BuildConfig.VERSION_NAME)
        }
        runCatching { queue.add(Wav.encode(samples), capturedAt, headers) }
    }

    private fun close(o: MicPlatform.Opened) {
        runCatching { o.rec.stop() }
        runCatching { o.rec.release() }
    }

    // ── Upload ────────────────────────────────────────────────────────────

    private suspend fun uploadLoop() {
        var attempt = 0
        var prevUploadMs: Long? = null
        while (scope.isActive && running) {
            val now = System.currentTimeMillis()
            val data = prefs.dataSettings
            queue.prune(QueueLimitsPolicy.forMode(data.wifiOnly, limits.queueDepthCap), now)
            val item = queue.oldest()
            val token = tokens.token
            if (item == null || token == null || tokenRejected || formatRejected || dailyUntil > now) {
                delay(1_000)
                continue
            }
            val net = DataHub.net(ctx)
            if (UploadPolicy.decide(data.wifiOnly, net.unmetered, capBlocked(net)) != UploadGate.Go) {
                delay(5_000)
                continue
            }
            val wait = rate.waitMs(now, zone)
            if (wait > 0) {
                delay(minOf(wait, 5_000L))
                continue
            }
            val audio = runCatching { item.file.readBytes() }.getOrNull()
            if (audio == null) { queue.remove(item.chunk); continue }
            val headers = item.headers + UploadHeaders.extra(item.chunk.createdAt, net.kind, prevUploadMs)
            val started = System.currentTimeMillis()
            val reply = ChunkUpload.post(http, token, audio, headers, attempt)
            when (val o = reply.outcome) {
                is UploadOutcome.Sent -> {
                    attempt = 0
                    rate.tryAcquire(System.currentTimeMillis(), zone)
                    queue.remove(item.chunk)
                    prevUploadMs = System.currentTimeMillis() - started
                    lastUploadMs = prevUploadMs
                    reply.body?.let { body -> uploadAnswer(body) }
                }
                UploadOutcome.StopToken -> tokenRejected = true
                UploadOutcome.StopServerOff -> serverMode = AmbientMode.Off
                is UploadOutcome.DailyLimit -> dailyUntil = o.untilMs
                UploadOutcome.Drop -> queue.remove(item.chunk)
                UploadOutcome.StopFormat -> {
                    formatRejected = true
                    prefs.formatOk = false
                }
                is UploadOutcome.Retry -> {
                    attempt++
                    delay(o.delayMs)
                }
            }
        }
    }

    /** An upload reply may carry the answer to the chunk just sent. */
    private fun uploadAnswer(body: JsonElement) {
        val obj = body as? JsonObject ?: return
        if (obj.containsKey("limits")) runCatching { applyServer(obj) }
        val text = (obj["answer"] as? JsonPrimitive)?.contentOrNull ?: return
        val id = (obj["decisionId"] as? JsonPrimitive)?.contentOrNull.orEmpty()
        val plan = DeliveredAnswers.passUpload(
            DeliveredAnswers.plan(AnswerSource.Upload, id, text, true, prefs.notifyAnswers, AnswerDedupe(1), System.currentTimeMillis()),
            dedupe,
        )
        AnswerNotifier.show(ctx, plan)
    }

    private fun deliver(source: AnswerSource, decisionId: String?, text: String?, notify: Boolean?) {
        val plan = DeliveredAnswers.plan(source, decisionId.orEmpty(), text, notify, prefs.notifyAnswers, dedupe, System.currentTimeMillis())
        if (plan.show) AnswerNotifier.show(ctx, plan)
    }

    // ── Wake lock ─────────────────────────────────────────────────────────

    private fun holdWake() {
        if (wake?.isHeld == true) return
        val pm = ctx.getSystemService(PowerManager::class.java) ?: return
        wake = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "companion:recorder").apply {
            setReferenceCounted(false)
            runCatching { acquire(10 * 60_000L) }
        }
    }

    private fun releaseWake() {
        runCatching { wake?.takeIf { it.isHeld }?.release() }
        wake = null
    }
}
