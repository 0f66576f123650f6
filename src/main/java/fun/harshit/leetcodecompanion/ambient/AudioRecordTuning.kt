package `fun`.harshit.leetcodecompanion.ambient

import android.media.AudioRecord

/** AudioRecord calls that need API 29 and are applied best-effort by [MicPlatform.open]. */
object AudioRecordTuning {
    /** Zoom of the capture field: -1 wide, 0 normal, 1 narrow. True when the platform took it. */
    fun applyMicrophoneDimension(rec: AudioRecord, dim: Float): Boolean =
        rec.setPreferredMicrophoneFieldDimension(dim.coerceIn(-1f, 1f))
}
