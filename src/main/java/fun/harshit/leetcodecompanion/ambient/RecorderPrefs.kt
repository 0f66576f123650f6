package `fun`.harshit.leetcodecompanion.ambient

import android.content.Context
import android.content.SharedPreferences

/**
 * The recorder's saved settings and bookkeeping, in the "recorder" SharedPreferences file. Every
 * property reads and writes the file directly, so the service, the receivers and the card always
 * see the same values.
 */
class RecorderPrefs(c: Context) {
    private val sp: SharedPreferences = c.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    private fun bool(k: String, d: Boolean) = sp.getBoolean(k, d)
    private fun putBool(k: String, v: Boolean) = sp.edit().putBoolean(k, v).apply()
    private fun int(k: String, d: Int) = sp.getInt(k, d)
    private fun putInt(k: String, v: Int) = sp.edit().putInt(k, v).apply()
    private fun long(k: String, d: Long) = sp.getLong(k, d)
    private fun putLong(k: String, v: Long) = sp.edit().putLong(k, v).apply()
    private fun str(k: String): String? = sp.getString(k, null)
    private fun putStr(k: String, v: String?) = sp.edit().apply { if (v == null) remove(k) else putString(k, v) }.apply()

    /** Read for the lab's device report and by other readers of single raw values. */
    fun getString(k: String, d: String?): String? = sp.getString(k, d)

    // ── Consent and first-run gates ──────────────────────────────────────
    var firstRunAccepted: Boolean
        get() = bool("first_run_accepted", false)
        set(v) = putBool("first_run_accepted", v)

    /** A format check against the server has passed (see [RecorderCheck]). */
    var formatOk: Boolean
        get() = bool("format_ok", false)
        set(v) = putBool("format_ok", v)

    var checklistShown: Boolean
        get() = bool("checklist_shown", false)
        set(v) = putBool("checklist_shown", v)

    var micAsked: Boolean
        get() = bool("mic_asked", false)
        set(v) = putBool("mic_asked", v)

    var continuousDontAsk: Boolean
        get() = bool("continuous_dont_ask", false)
        set(v) = putBool("continuous_dont_ask", v)

    /** The user confirmed continuous listening for the session being started. */
    var continuousSessionOk: Boolean
        get() = bool("continuous_session_ok", false)
        set(v) = putBool("continuous_session_ok", v)

    // ── Desired state ────────────────────────────────────────────────────
    /** Listening should be on: set by a start, cleared only by a user stop ([DesiredState]). */
    var listeningDesired: Boolean
        get() = bool("listening_desired", false)
        set(v) = putBool("listening_desired", v)

    var scheduleActive: Boolean
        get() = bool("schedule_active", false)
        set(v) = putBool("schedule_active", v)

    /** End of a timed pause (epoch ms), 0 when none; read back through [ManualPause.sane]. */
    var pauseUntil: Long
        get() = ManualPause.sane(long("pause_until", 0L), System.currentTimeMillis())
        set(v) = putLong("pause_until", v)

    /** Last time the service was seen listening. */
    var lastListenMs: Long
        get() = long("last_listen_ms", 0L)
        set(v) = putLong("last_listen_ms", v)

    /** The service's heartbeat, read by [ReliabilityWatch]. */
    var lastAliveMs: Long
        get() = long("last_alive_ms", 0L)
        set(v) = putLong("last_alive_ms", v)

    // ── Settings ─────────────────────────────────────────────────────────
    var schedule: RecSchedule
        get() = RecSchedule.decode(
            listOf("mode", "start", "end", "days", "armed", "remind").mapNotNull { k -> str("sched_$k")?.let { k to it } }.toMap(),
        )
        set(v) {
            val e = sp.edit()
            v.encode().forEach { (k, s) -> e.putString("sched_$k", s) }
            e.apply()
        }

    var media: MediaSettings
        get() = MediaSettings(
            recordWhileMedia = bool("media_record", false),
            resumeAfterSec = MediaPauseConfig.resumeSec(int("media_resume_sec", MediaPauseConfig.DEFAULT_RESUME_SEC)),
        )
        set(v) {
            sp.edit().putBoolean("media_record", v.recordWhileMedia).putInt("media_resume_sec", v.resumeAfterSec).apply()
        }

    var capture: CaptureSettings
        get() {
            val d = CaptureSettings()
            return CaptureSettings(
                mode = if (sp.contains("detect_mode")) DetectMode.parse(str("detect_mode")) else d.mode,
                chunkSec = ContinuousConfig.chunkSec(int("chunk_sec", d.chunkSec)),
                farField = FarFieldDefault.resolve(if (sp.contains("far_field")) bool("far_field", true) else null),
                chunkAuto = bool("chunk_auto", d.chunkAuto),
                lowLatency = if (sp.contains("low_latency")) bool("low_latency", false) else null,
                maxChunkSec = LowLatency.maxSec(int("max_chunk_sec", d.maxChunkSec)),
            )
        }
        set(v) {
            sp.edit().putString("detect_mode", v.mode.name).putInt("chunk_sec", v.chunkSec)
                .putBoolean("far_field", v.farField).putBoolean("chunk_auto", v.chunkAuto)
                .apply { if (v.lowLatency == null) remove("low_latency") else putBoolean("low_latency", v.lowLatency) }
                .putInt("max_chunk_sec", v.maxChunkSec).apply()
        }

    val detectMode: DetectMode get() = capture.mode

    var dataSettings: DataSettings
        get() {
            val d = DataSettings()
            return DataSettings(
                wifiOnly = bool("data_wifi_only", d.wifiOnly),
                bitrateKbps = int("data_bitrate", d.bitrateKbps),
                capGb = int("data_cap_gb", DataCap.DEFAULT_GB),
                capAutoPause = bool("data_cap_pause", d.capAutoPause),
            )
        }
        set(v) {
            sp.edit().putBoolean("data_wifi_only", v.wifiOnly).putInt("data_bitrate", v.bitrateKbps)
                .putInt("data_cap_gb", v.capGb).putBoolean("data_cap_pause", v.capAutoPause).apply()
        }

    var streamMode: StreamMode
        get() = StreamMode.parse(str("stream_mode"))
        set(v) = putStr("stream_mode", v.name)

    var untilStopped: Boolean
        get() = SessionPolicy.untilStopped(if (sp.contains("until_stopped")) bool("until_stopped", true) else null)
        set(v) = putBool("until_stopped", v)

    var lowBatteryPct: Int
        get() = LowBatteryOption.pct(int("low_battery_pct", LowBatteryOption.DEFAULT))
        set(v) = putInt("low_battery_pct", v)

    var keepAwake: Boolean
        get() = bool("keep_awake", WakePolicy.DEFAULT_ON)
        set(v) = putBool("keep_awake", v)

    var notifyAnswers: Boolean
        get() = bool("notify_answers", true)
        set(v) = putBool("notify_answers", v)

    /** The limits the server last reported. */
    var limits: EffectiveLimits
        get() = EffectiveLimits.decode(str("limits"))
        set(v) = putStr("limits", EffectiveLimits.encode(v))

    // ── Checklist acknowledgements ───────────────────────────────────────
    var samsungAck: Boolean
        get() = bool("samsung_ack", false)
        set(v) = putBool("samsung_ack", v)

    var autoRevokeAck: Boolean
        get() = bool("auto_revoke_ack", false)
        set(v) = putBool("auto_revoke_ack", v)

    // ── Microphone choice ────────────────────────────────────────────────
    var micChoice: MicChoice
        get() = MicChoice.parse(str("mic_choice"))
        set(v) = putStr("mic_choice", v.name)

    var sensitivity: Sensitivity
        get() = Sensitivity.parse(str("sensitivity"))
        set(v) = putStr("sensitivity", v.name)

    /** Manual input gain in dB; null is automatic. */
    var gainDb: Double?
        get() = str("gain_db")?.toDoubleOrNull()
        set(v) = putStr("gain_db", v?.toString())

    var autoByFold: Boolean
        get() = bool("auto_by_fold", false)
        set(v) = putBool("auto_by_fold", v)

    /** The microphone the user picked in the lab; null is automatic. */
    var savedMic: MicCandidate?
        get() = MicCandidate.decode(str("saved_mic"))
        set(v) = putStr("saved_mic", v?.encode())

    /** The microphone the running recorder opened. */
    var activeMic: MicCandidate?
        get() = MicCandidate.decode(str("active_mic"))
        set(v) = putStr("active_mic", v?.encode())

    /** Per phone posture, the microphone last used in it (friendly name). */
    val activeMicByFold: Map<FoldState, String>
        get() = FoldState.entries.mapNotNull { f -> str("active_mic_${f.name}")?.let { f to it } }.toMap()

    fun setActiveMic(fold: FoldState, mic: MicCandidate) {
        sp.edit().putString("active_mic", mic.encode()).putString("active_mic_${fold.name}", mic.friendly).apply()
    }

    /** Clips measured in the mic lab. */
    var labResults: List<SourceStats>
        get() = ClipAnalysis.decode(str("lab_results"))
        set(v) = putStr("lab_results", ClipAnalysis.encode(v))

    // ── Stops ────────────────────────────────────────────────────────────
    val stopLog: List<StopEvent> get() = StopLog.decode(str("stop_log"))

    val lastStop: StopReason? get() = stopLog.lastOrNull()?.reason

    fun recordStop(reason: StopReason, now: Long = System.currentTimeMillis()) {
        putStr("stop_log", StopLog.encode(StopLog.add(stopLog, StopEvent(reason, now))))
    }

    companion object {
        const val FILE = "recorder"
    }
}
