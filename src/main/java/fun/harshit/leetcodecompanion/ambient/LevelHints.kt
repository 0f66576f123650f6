package `fun`.harshit.leetcodecompanion.ambient

import java.util.Locale

/**
 * Text and meter helpers for the ambient level gauges. The caller supplies already-measured
 * pipeline numbers.
 */
object LevelHints {
    const val POCKET_HINT =
        "The input is very low. If the phone is in a pocket or bag, speech is muffled heavily; " +
            "that is normal. The level above shows what the microphone really hears."

    /** Whole dB; anything at or below -99.95 reads as -100. */
    fun db(v: Double): String =
        if (v <= -99.95) "-100" else String.format(Locale.US, "%.0f", v)

    fun floorLine(l: LiveLevel): String =
        "Noise floor ${db(l.floorDb)} dB · speech threshold ${db(l.thresholdDb)} dB"

    fun summary(l: LiveLevel): String =
        "RMS ${db(l.rmsDb)} dB · peak ${db(l.peakDb)} dB"

    /** Maps -90..0 dBFS onto 0..1, clamped at both ends. */
    fun meterFraction(db: Double): Float =
        (((db + 90.0) / 90.0).coerceIn(0.0, 1.0)).toFloat()

    /**
     * Pocket is assumed only with no recent speech, a floor below -72 and a recent peak below -55.
     */
    fun pocketLikely(floorDb: Double, recentPeakDb: Double, heardSpeechRecently: Boolean): Boolean =
        !heardSpeechRecently && floorDb < -72.0 && recentPeakDb < -55.0
}
