package `fun`.harshit.leetcodecompanion.ambient

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MicrophoneInfo
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.AutomaticGainControl
import android.media.audiofx.NoiseSuppressor
import android.os.Build
import java.util.Locale

object MicPlatform {

    fun hasMicPermission(c: Context): Boolean =
        c.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    fun inputDevices(c: Context): List<AudioDeviceInfo> {
        val am = c.getSystemService(AudioManager::class.java)!!
        return am.getDevices(AudioManager.GET_DEVICES_INPUTS).toList()
    }

    fun inputs(c: Context): List<InputDev> = inputDevices(c).map { toDev(it) }

    /**
     * Every microphone element Android knows about, via AudioManager.getMicrophones() (API 28+).
     * Empty below API 28 or when the call fails.
     */
    fun microphones(c: Context): List<MicInfo> {
        if (Build.VERSION.SDK_INT < 28) return emptyList()
        return runCatching {
            c.getSystemService(AudioManager::class.java)!!.microphones.map { micInfo(it) }
        }.getOrDefault(emptyList())
    }

    /**
     * The id and group go into the description so elements with the same platform description stay
     * apart; report() matches active microphones on this whole string. Orientation and position
     * count as unknown by their x component alone.
     */
    fun micInfo(m: MicrophoneInfo, active: Boolean = false): MicInfo = MicInfo(
        description = m.description + " (id " + m.id + ", group " + m.group + ")",
        location = locationName(m.location),
        direction = if (m.orientation.x == MicrophoneInfo.ORIENTATION_UNKNOWN.x) "unknown"
            else formatVector(m.orientation.x, m.orientation.y, m.orientation.z),
        sensitivity = if (m.sensitivity == MicrophoneInfo.SENSITIVITY_UNKNOWN) "unknown"
            else String.format(Locale.US, "%.1f dB", m.sensitivity),
        maxSpl = if (m.maxSpl == MicrophoneInfo.SPL_UNKNOWN) "unknown"
            else String.format(Locale.US, "%.0f dB", m.maxSpl),
        position = if (m.position.x == MicrophoneInfo.POSITION_UNKNOWN.x) "unknown"
            else formatVector(m.position.x, m.position.y, m.position.z),
        active = active,
    )

    private fun locationName(location: Int): String = when (location) {
        MicrophoneInfo.LOCATION_MAINBODY -> "main body"
        MicrophoneInfo.LOCATION_MAINBODY_MOVABLE -> "main body (movable)"
        MicrophoneInfo.LOCATION_PERIPHERAL -> "peripheral"
        else -> "unknown"
    }

    private fun formatVector(x: Float, y: Float, z: Float): String =
        String.format(Locale.US, "(%.2f, %.2f, %.2f)", x, y, z)

    /**
     * setPreferredMicrophoneDirection and the field-dimension call need API 29, so open() skips
     * both below it.
     */
    fun directionSupported(): Boolean = Build.VERSION.SDK_INT >= 29

    /**
     * A null product name becomes an empty string. The address stays empty below API 28 because
     * getAddress needs that level.
     */
    fun toDev(d: AudioDeviceInfo): InputDev = InputDev(
        id = d.id,
        type = d.type,
        name = d.productName?.toString() ?: "",
        address = if (Build.VERSION.SDK_INT >= 28) (d.address ?: "") else "",
    )

    /**
     * A negative id means no preferred device. A device that is no longer listed also gives null,
     * and the platform then picks the route.
     */
    private fun deviceById(c: Context, id: Int): AudioDeviceInfo? {
        if (id < 0) return null
        return inputDevices(c).firstOrNull { it.id == id }
    }

    /** An open AudioRecord plus the candidate that built it, so the UI can show what was opened. */
    class Opened(
        val rec: AudioRecord,
        val candidate: MicCandidate,
        /** True only when setPreferredMicrophoneDirection actually returned true for this source. */
        val directionApplied: Boolean,
    )

    /**
     * Builds a 16 kHz mono 16-bit AudioRecord for one candidate. Null if the source or route is
     * unavailable. Preferred device, direction and field dimension are applied best-effort.
     */
    @SuppressLint("MissingPermission")
    fun open(c: Context, cand: MicCandidate, bufferFrames: Int = 50): Opened? {
        try {
            val minBuffer = AudioRecord.getMinBufferSize(
                16000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
            )
            // getMinBufferSize returns a negative error code when this rate, channel and encoding
            // pair is unsupported, so no record is built.
            if (minBuffer <= 0) return null
            // 640 bytes = 20 ms of 16 kHz mono 16-bit PCM
            val buffer = maxOf(minBuffer, bufferFrames * 640)
            // The default buffer is 50 × 640 = 32,000 bytes, one second of audio, unless the
            // platform minimum is larger.
            val rec = AudioRecord(
                cand.source.androidId,
                16000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                buffer,
            )
            // An unusable source can leave the record uninitialised without throwing. Its native
            // resources are released before giving up.
            if (rec.state != AudioRecord.STATE_INITIALIZED) { rec.release(); return null }
            // The preferred device is only a hint; if it fails, recording goes on over the default
            // route.
            deviceById(c, cand.deviceId)?.let { runCatching { rec.setPreferredDevice(it) } }
            // The return value of setPreferredMicrophoneDirection is kept; a failure counts as not applied.
            val directionApplied = if (directionSupported() && cand.direction != 0) {
                runCatching { rec.setPreferredMicrophoneDirection(cand.direction) }.getOrDefault(false)
            } else false
            // A field dimension of 0.0f means none was requested, so nothing is applied.
            if (directionSupported() && cand.fieldDim != 0.0f) {
                runCatching { AudioRecordTuning.applyMicrophoneDimension(rec, cand.fieldDim) }
            }
            return Opened(rec, cand, directionApplied)
        } catch (e: Exception) {
            // Any exception, such as a missing permission or rejected parameters, yields null so
            // openFirst moves on to the next candidate.
            return null
        }
    }

    /** First candidate of the plan that opens; null if none does. */
    fun openFirst(c: Context, plan: ListenPlan): Opened? =
        plan.attempts.firstNotNullOfOrNull { open(c, it) }

    /**
     * Microphones the given recording is using, via AudioRecord.getActiveMicrophones() (API 29+).
     * Empty below API 29 or when the call fails.
     */
    fun activeMicrophones(rec: AudioRecord): List<MicInfo> {
        if (Build.VERSION.SDK_INT < 29) return emptyList()
        return runCatching { rec.activeMicrophones.map { micInfo(it, active = true) } }
            .getOrDefault(emptyList())
    }

    fun report(
        c: Context, rec: AudioRecord?, fold: FoldState, prefs: RecorderPrefs, stats: List<SourceStats>
    ): DiagReport {
        // Unknown gets no row; only the three physical fold states are listed.
        val foldMics = listOf(FoldState.Folded, FoldState.Half, FoldState.Unfolded).map {
            FoldMics(it, prefs.activeMicByFold[it].orEmpty())
        }
        // With no recording, every known microphone is reported as inactive.
        val active = rec?.let { activeMicrophones(it) } ?: emptyList()
        // Each known microphone is marked active when the recording reports one with the same description.
        val supported = microphones(c).map { m ->
            m.copy(active = active.any { it.description == m.description })
        }
        // bestPerFold uses only each fold's own stats, with no fallback as in PerFold.bestFor, and
        // leaves out folds without a best clip.
        return DiagReport(
            device = "${Build.MANUFACTURER} ${Build.MODEL}",
            androidSdk = Build.VERSION.SDK_INT,
            routed = rec?.let { routedText(it) } ?: "not routed (no recording started)",
            grantedFormat = rec?.let { grantedFormat(it) } ?: "",
            mics = supported,
            activeByFold = foldMics,
            effects = effectsText(c),
            fold = fold,
            choice = prefs.micChoice,
            sensitivity = prefs.sensitivity,
            gain = prefs.gainDb?.let { String.format(Locale.US, "%+.0f dB manual", it.toDouble()) } ?: "Auto",
            unprocessedSupported = unprocessedSupported(c),
            stats = stats,
            best = listOf(FoldState.Folded, FoldState.Unfolded, FoldState.Half).mapNotNull { f ->
                ClipAnalysis.best(stats.filter { it.fold == f })?.let { f to it.candidate }
            }.toMap(),
            inputs = inputDevices(c).map { deviceLine(it) },
            selected = prefs.activeMic?.friendly ?: "Automatic",
        )
    }

    /** One line per input device: type · product · id, plus the address on API 28+ when present. */
    fun deviceLine(d: AudioDeviceInfo): String =
        "${audioDeviceTypeName(d.type)} \u00b7 ${d.productName ?: "?"} \u00b7 id ${d.id}" +
            if (Build.VERSION.SDK_INT >= 28 && !d.address.isNullOrBlank()) " \u00b7 ${d.address}" else ""

    /** The device the recording is routed to: type, product, address (API 28+) and id. */
    fun routedText(rec: AudioRecord): String = rec.routedDevice?.let { d -> buildString {
        append(audioDeviceTypeName(d.type)); append(", product ${d.productName ?: "?"}")
        // The address is read only on API 28+, where getAddress exists.
        if (Build.VERSION.SDK_INT >= 28) append(", address ${d.address.ifBlank { "none" }}")
        else append(", address n/a")
        append(", id ${d.id}")
    } } ?: "not routed yet"

    fun grantedFormat(rec: AudioRecord): String {
        val hz = rec.sampleRate
        val ch = rec.channelCount
        val enc = if (rec.audioFormat == AudioFormat.ENCODING_PCM_16BIT) "PCM 16-bit" else "format ${rec.audioFormat}"
        return "$hz Hz, $ch channel, $enc, source ${rec.audioSource}"
    }

    /** Whether the audio system reports support for the UNPROCESSED audio source. */
    fun unprocessedSupported(c: Context): Boolean {
        val am = c.getSystemService(AudioManager::class.java)!!
        // Any value other than the string "true", including null, counts as unsupported.
        return am.getProperty(AudioManager.PROPERTY_SUPPORT_AUDIO_SOURCE_UNPROCESSED) == "true"
    }

    // Which pre-processing effects the platform offers; none of them is attached to the recording.
    fun effectsText(c: Context): List<String> {
        return listOf(
            "Acoustic echo canceler: " + if (AcousticEchoCanceler.isAvailable()) "available, not attached" else "not available",
            "Noise suppressor: " + if (NoiseSuppressor.isAvailable()) "available, not attached" else "not available",
            "Automatic gain control: " + if (AutomaticGainControl.isAvailable()) "available, not attached" else "not available",
            "Samsung may still process some sources inside the audio HAL; that is why several sources are compared.",
        )
    }
}
