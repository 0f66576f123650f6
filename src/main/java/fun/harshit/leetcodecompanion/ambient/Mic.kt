package `fun`.harshit.leetcodecompanion.ambient

import android.annotation.SuppressLint
import android.content.Context

/**
 * Record [seconds] of 16-bit PCM @16k from the first microphone that opens in the automatic
 * [ListenPlanner] plan. Returns the raw samples, or null if the mic couldn't open or the
 * recording fell short.
 */
object Mic {
    /**
     * No permission check happens here; the caller must already hold the record-audio permission.
     */
    @SuppressLint("MissingPermission")
    fun recordSeconds(c: Context, seconds: Int): ShortArray? {
        val opened = MicPlatform.openFirst(
            c,
            ListenPlanner.plan(
                saved = null,
                autoByFold = false,
                fold = FoldState.Unknown,
                results = emptyList(),
                choice = MicChoice.Auto,
                devices = MicPlatform.inputs(c),
                unprocessedSupported = MicPlatform.unprocessedSupported(c),
            )
        ) ?: return null
        val r = opened.rec ?: return null
        // One sample per 1/16000 s, so 3 seconds is 48000 shorts.
        val total = seconds * 16000
        val out = ShortArray(total)
        return try {
            r.startRecording()
            var i = 0
            while (i < total) {
                // At most 320 samples, 20 ms at 16 kHz, per read.
                val n = r.read(out, i, minOf(320, total - i))
                // A zero or negative result ends the loop early.
                if (n <= 0) break; i += n
            }
            // A short recording gives null, never a partly filled array.
            if (i >= total) out else null
        } catch (_: Exception) { null } finally {
            // A failing stop is ignored so release still runs.
            try { r.stop() } catch (_: Throwable) {}; r.release()
        }
    }
}
