package `fun`.harshit.leetcodecompanion.ambient

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.ui.InputCard
import `fun`.harshit.leetcodecompanion.ui.LabPhase
import `fun`.harshit.leetcodecompanion.ui.LabRow
import `fun`.harshit.leetcodecompanion.ui.MicLabUi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The microphone comparison lab: records a short clip from each checked route × source ×
 * direction candidate, scores them ([ClipAnalysis]), and lets the user play, send, and pick one.
 * The pick and the results are saved in [RecorderPrefs], where the recorder reads them.
 */
class MicLab(context: Context, private val scope: CoroutineScope, private val api: Api) {
    private val ctx = context.applicationContext
    private val prefs = RecorderPrefs(ctx)
    private val _state = MutableStateFlow(MicLabUi())
    val state: StateFlow<MicLabUi> = _state.asStateFlow()

    /** The clips of this sheet, by candidate key at the fold they were taken in (stats key). */
    private val clips = HashMap<String, ShortArray>()
    private val failed = HashMap<String, String>()
    private val sent = HashMap<String, String>()
    private var sending: String? = null
    private var playing: String? = null
    private var runJob: Job? = null
    private var track: AudioTrack? = null
    private var stats: List<SourceStats> = emptyList()

    fun open() {
        stats = prefs.labResults
        val devices = MicPlatform.inputs(ctx)
        val candidates = CandidateGen.generate(devices, MicPlatform.unprocessedSupported(ctx), MicPlatform.directionSupported())
        _state.update {
            it.copy(
                candidates = candidates,
                checked = CandidateGen.sensible(candidates),
                choice = prefs.micChoice,
                sensitivity = prefs.sensitivity,
                gainDb = prefs.gainDb,
                autoByFold = prefs.autoByFold,
                directionSupported = MicPlatform.directionSupported(),
                recorderRunning = RecorderService.running,
            )
        }
        refreshRouting()
    }

    fun close() {
        cancel()
        stopTrack()
    }

    // ── Settings ──────────────────────────────────────────────────────────

    fun setChoice(choice: MicChoice) {
        prefs.micChoice = choice
        // A source picked by name replaces a clip picked in the lab.
        if (choice != MicChoice.Auto) prefs.savedMic = null
        _state.update { it.copy(choice = choice) }
        changed()
    }

    fun setSensitivity(s: Sensitivity) {
        prefs.sensitivity = s
        _state.update { it.copy(sensitivity = s) }
        changed()
    }

    /** Manual gain in dB; null (or NaN) returns to automatic gain. */
    fun setGain(db: Double?) {
        val v = db?.takeUnless { it.isNaN() }
        prefs.gainDb = v
        _state.update { it.copy(gainDb = v) }
        changed()
    }

    fun setAutoByFold(on: Boolean) {
        prefs.autoByFold = on
        _state.update { it.copy(autoByFold = on) }
        changed()
    }

    private fun changed() {
        RecorderService.command(ctx, RecorderService.ACTION_TICK)
        refreshRouting()
    }

    // ── Which candidates to test ──────────────────────────────────────────

    fun toggle(key: String) {
        _state.update { it.copy(checked = if (key in it.checked) it.checked - key else it.checked + key) }
    }

    fun sensible() {
        _state.update { it.copy(checked = CandidateGen.sensible(it.candidates)) }
    }

    fun clear() {
        _state.update { it.copy(checked = emptySet()) }
    }

    // ── The test run ──────────────────────────────────────────────────────

    fun run() {
        if (runJob?.isActive == true) return
        // The recorder holds the microphone while it runs; the lab waits for it to stop.
        if (RecorderService.running) {
            _state.update { it.copy(notice = "Stop listening first: the recorder is using the microphone.", recorderRunning = true) }
            return
        }
        val order = CandidateGen.sequence(_state.value.candidates, _state.value.checked)
        if (order.isEmpty()) return
        runJob = scope.launch {
            val fold = FoldTracker.state(ctx)
            val fresh = ArrayList<SourceStats>()
            for ((i, cand) in order.withIndex()) {
                for (left in COUNT_SEC downTo 1) {
                    _state.update { it.copy(phase = LabPhase.Counting(cand.friendly, left, i + 1, order.size)) }
                    delay(1_000)
                }
                val pcm = withContext(Dispatchers.IO) { record(cand, i, order.size) }
                val key = SourceStats(cand, fold, 0.0, 0.0, 0.0, 0.0, false).key
                if (pcm == null) {
                    failed[key] = "Could not open this microphone"
                    continue
                }
                failed.remove(key)
                clips[key] = pcm
                fresh += ClipAnalysis.analyze(pcm, cand, fold)
                stats = ClipAnalysis.merge(stats, fresh)
                rebuild()
            }
            prefs.labResults = stats
            _state.update { it.copy(phase = LabPhase.Idle) }
            rebuild()
            refreshRouting()
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun record(cand: MicCandidate, index: Int, total: Int): ShortArray? {
        val opened = MicPlatform.open(ctx, cand) ?: return null
        val rec = opened.rec
        val out = ShortArray(RECORD_SEC * VadConfig.RATE)
        try {
            rec.startRecording()
            var n = 0
            var lastShown = -1
            while (n < out.size && scope.isActive) {
                val r = rec.read(out, n, minOf(VadConfig.FRAME, out.size - n))
                if (r <= 0) break
                val db = Dbfs.rmsDb(out, n, n + r)
                n += r
                val left = RECORD_SEC - n / VadConfig.RATE
                if (n / VadConfig.FRAME % 5 == 0 || left != lastShown) {
                    lastShown = left
                    _state.update { it.copy(phase = LabPhase.Recording(cand.friendly, left, db, index + 1, total)) }
                }
            }
            return if (n >= out.size) out else null
        } catch (e: Exception) {
            return null
        } finally {
            runCatching { rec.stop() }
            rec.release()
        }
    }

    fun cancel() {
        runJob?.cancel()
        runJob = null
        _state.update { it.copy(phase = LabPhase.Idle) }
    }

    // ── Results ───────────────────────────────────────────────────────────

    private fun rebuild() {
        val best = ClipAnalysis.best(stats)
        val current = prefs.savedMic
        val rows = stats.map { s ->
            LabRow(
                key = s.key,
                name = s.candidate.friendly,
                stats = s,
                best = best?.key == s.key,
                current = current?.key == s.candidate.key,
                canPlay = clips.containsKey(s.key),
                playing = playing == s.key,
                failed = failed[s.key],
                sendMsg = sent[s.key],
                activeMic = prefs.activeMicByFold[s.fold],
                sending = sending == s.key,
            )
        }
        _state.update { it.copy(rows = rows, currentName = current?.friendly) }
    }

    /** Plays a recorded clip through the speaker; playing it again stops it. */
    fun play(key: String) {
        if (playing == key) { stopTrack(); rebuild(); return }
        val pcm = clips[key] ?: return
        stopTrack()
        val t = runCatching {
            AudioTrack.Builder()
                .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
                .setAudioFormat(
                    AudioFormat.Builder().setSampleRate(VadConfig.RATE)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build(),
                )
                .setTransferMode(AudioTrack.MODE_STATIC)
                .setBufferSizeInBytes(pcm.size * 2)
                .build()
        }.getOrNull() ?: return
        track = t
        playing = key
        rebuild()
        scope.launch(Dispatchers.IO) {
            runCatching {
                t.write(pcm, 0, pcm.size)
                t.play()
            }
            delay(pcm.size * 1000L / VadConfig.RATE + 200)
            if (track === t) { stopTrack(); rebuild() }
        }
    }

    private fun stopTrack() {
        val t = track ?: return
        track = null
        playing = null
        runCatching { t.stop() }
        runCatching { t.release() }
    }

    /** Picks a candidate: the recorder uses it from the next start (or the next TICK). */
    fun use(key: String) {
        val s = stats.firstOrNull { it.key == key } ?: return
        prefs.savedMic = s.candidate
        prefs.micChoice = MicChoice.Auto
        _state.update { it.copy(choice = MicChoice.Auto) }
        rebuild()
        changed()
    }

    /** Sends one clip to the server as a lab upload, so its transcript can be compared there. */
    fun send(key: String) {
        val pcm = clips[key] ?: return
        val s = stats.firstOrNull { it.key == key } ?: return
        sending = key
        rebuild()
        scope.launch {
            val msg = withContext(Dispatchers.IO) {
                val token = TokenStore(ctx).token ?: return@withContext "No token"
                val headers = AudioHeaders.build(
                    rmsDb = s.rmsDb, peakDb = s.peakDb, source = s.source.headerName, gainDb = 0.0,
                    fold = s.fold, chunkSecs = RECORD_SEC,
                ) + mapOf("X-Audio-Lab" to s.candidate.friendly, "X-Audio-Captured-At" to System.currentTimeMillis().toString())
                when (ChunkUpload.post(api.http, token, Wav.encode(pcm), headers, attempt = 0).outcome) {
                    is UploadOutcome.Sent -> "Sent"
                    UploadOutcome.StopToken -> "Token rejected"
                    UploadOutcome.StopFormat -> "Format not accepted"
                    else -> "Not sent"
                }
            }
            sent[key] = msg
            sending = null
            rebuild()
        }
    }

    /** Forgets the lab's results and picks, back to automatic. */
    fun reset() {
        cancel()
        stopTrack()
        clips.clear(); failed.clear(); sent.clear()
        stats = emptyList()
        prefs.labResults = emptyList()
        prefs.savedMic = null
        prefs.micChoice = MicChoice.Auto
        prefs.gainDb = null
        prefs.autoByFold = false
        _state.update { it.copy(rows = emptyList(), choice = MicChoice.Auto, gainDb = null, autoByFold = false, currentName = null, notice = null) }
        changed()
    }

    fun copyReport() {
        val text = _state.value.report.toText()
        runCatching {
            ctx.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText("Microphone report", text))
        }
        _state.update { it.copy(copied = true) }
    }

    /** Re-reads the devices, microphones and posture, and rebuilds the report. */
    fun refreshRouting() {
        val fold = FoldTracker.state(ctx)
        val devices = MicPlatform.inputDevices(ctx)
        val cards = devices.map { d ->
            val dev = MicPlatform.toDev(d)
            InputCard(audioDeviceTypeName(d.type).replaceFirstChar { it.uppercase() }, MicPlatform.deviceLine(d), dev.selectable)
        }
        _state.update {
            it.copy(
                fold = fold,
                devices = cards,
                mics = MicPlatform.microphones(ctx),
                report = MicPlatform.report(ctx, null, fold, prefs, stats),
                recorderRunning = RecorderService.running,
                copied = false,
            )
        }
        rebuild()
    }

    private companion object {
        const val COUNT_SEC = 3
        const val RECORD_SEC = 4
    }
}
