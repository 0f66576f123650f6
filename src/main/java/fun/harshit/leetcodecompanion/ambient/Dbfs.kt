package `fun`.harshit.leetcodecompanion.ambient

import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * One amplitude/decibel convention for the microphone code.
 *
 * dBFS (decibels relative to full scale): [FULL] is the amplitude of a
 * full-scale signal (32768 — the magnitude of PCM16 Short.MIN_VALUE, the
 * loudest a PCM16 sample can represent); 0 dBFS is full scale and anything
 * quieter is negative.
 *
 * Pure JVM, no android imports.
 */
object Dbfs {
    /** dBFS reported for silence (zero amplitude). */
    const val FLOOR = -100.0

    /** Full-scale PCM16 amplitude — the 0 dBFS reference. */
    const val FULL = 32768.0

    /** dBFS of one amplitude; silence reports [FLOOR]. */
    fun fromAmp(amp: Double): Double =
        if (amp <= 0.0) FLOOR else max(FLOOR, 20 * log10(amp / FULL))

    /** Amplitude of a [db] level (the inverse of [fromAmp]). */
    fun toAmp(db: Double): Double = FULL * 10.0.pow(db / 20)

    /** Peak dBFS of a PCM16 window. */
    fun peakDb(s: ShortArray, from: Int = 0, to: Int = s.size): Double =
        fromAmp(peakAmp(s, from, to))

    /** Peak amplitude (|sample| max) of a window; 0 for an empty window. */
    fun peakAmp(s: ShortArray, from: Int = 0, to: Int = s.size): Double {
        var peak = 0
        // Widening to Int before abs matters: Short.MIN_VALUE gives 32768 (0 dBFS) instead of
        // staying negative as a Short.
        for (i in from until to) peak = max(peak, abs(s[i].toInt()))
        return peak.toDouble()
    }

    /** RMS dBFS of a PCM16 window. */
    fun rmsDb(s: ShortArray, from: Int = 0, to: Int = s.size): Double =
        fromAmp(rmsAmp(s, from, to))

    /** RMS amplitude of a window; 0 for an empty window. */
    fun rmsAmp(s: ShortArray, from: Int = 0, to: Int = s.size): Double {
        // An empty or reversed window returns 0 (FLOOR dBFS) rather than dividing by zero.
        if (to <= from) return 0.0
        var sum = 0.0
        // The sum is kept in Double because one square can reach 2^30, so a few samples would
        // overflow Int.
        for (i in from until to) sum += s[i].toDouble() * s[i]
        // Example: a constant 16384 gives RMS 16384, about -6.02 dBFS.
        return sqrt(sum / (to - from))
    }

    /** Linear factor of a gain expressed in dB (0 dB -> 1.0, +6 dB -> ~2.0). */
    fun gainToLinear(db: Double): Double = 10.0.pow(db / 20)
}
