package `fun`.harshit.leetcodecompanion.ambient

import kotlin.math.abs
import kotlin.math.tanh

/**
 * Soft AGC for capture frames. Goal: speech lands ~[TARGET_DB] dBFS and any single
 * frame's peak is capped ~[GUARD_PEAK_DB] dBFS, with a gain MAX so loud speakers
 * don't over-amplify. Slow to raise / fast to lower so a one-off spike can't bloom
 * the gain.
 *
 * [manualDb] non-null = fixed manual boost; null = auto AGC.
 */
class SoftAgc(
    /** null = auto; non-null = fixed manual boost in dB. */
    var manualDb: Double? = null,
    /** Initial auto gain in dB, clamped to [0, MAX_DB]. */
    initialDb: Double = INITIAL_DB,
) {
    /** Tracked speech level (EMA of voiced frames' raw RMS). */
    var speechRawDb: Double? = null
        private set

    var gainDb: Double = initialDb.coerceIn(0.0, MAX_DB)
        private set

    fun process(frame: ShortArray, voiced: Boolean): ShortArray {
        val rawDb = Dbfs.rmsDb(frame)
        val peakDb = Dbfs.peakDb(frame)

        if (manualDb != null) {
            // The manual path skips speech tracking and the peak guard, so speechRawDb stays
            // frozen while manual gain is set.
            gainDb = manualDb!!.coerceIn(0.0, MAX_DB)
        } else {
            // speech-level tracking (latch through pauses)
            if (voiced && rawDb > -90.0) {
                // Only voiced frames above -90 dB feed the average; the first one seeds it
                // directly. From -40 a -30 frame gives -40 + 0.04 * 10 = -39.6.
                speechRawDb = speechRawDb?.let { it + EST_ALPHA * (rawDb - it) } ?: rawDb
            }
            val sp = speechRawDb
            if (sp != null) {
                // Speech at -45 gives a desired 25 dB; speech louder than -20 gives 0, so auto
                // gain never attenuates.
                val desired = (TARGET_DB - sp).coerceIn(0.0, MAX_DB)
                gainDb = when {
                    // Rising from 10 to 25 dB at 0.15 dB per frame takes 100 frames, while falling
                    // 15 dB takes 30.
                    desired > gainDb -> minOf(desired, gainDb + UP_PER_FRAME) // slow up
                    desired < gainDb -> maxOf(desired, gainDb - DOWN_PER_FRAME) // fast down
                    else -> gainDb
                }
            }
            // per-frame peak guard: never push the raw peak above GUARD_PEAK_DB
            val maxGain = GUARD_PEAK_DB - peakDb
            // The guard can cut gain in one frame past DOWN_PER_FRAME; gain then climbs back
            // slowly. A peak of -10 allows at most 7 dB.
            if (peakDb > -90.0 && gainDb > maxGain) gainDb = maxOf(0.0, maxGain)
        }
        return applyGain(frame, gainDb)
    }

    /** Apply gain and soft-knee limit to only transients above [LIMIT_KNEE]. */
    private fun applyGain(frame: ShortArray, db: Double): ShortArray {
        val linear = Dbfs.gainToLinear(db)
        // limit keeps magnitudes below 32767 because tanh stays under 1, so toShort cannot wrap;
        // toInt truncates toward zero.
        return ShortArray(frame.size) { i ->
            limit(frame[i] * linear).toInt().toShort()
        }
    }

    /** Soft-knee: linear under [LIMIT_KNEE]; beyond it compress with tanh toward full scale. */
    internal fun limit(v: Double): Double {
        val a = abs(v)
        if (a <= LIMIT_KNEE) return v
        val headroom = 32767.0 - LIMIT_KNEE
        val softened = LIMIT_KNEE + headroom * tanh((a - LIMIT_KNEE) / headroom)
        return if (v < 0) -softened else softened
    }

    companion object {
        const val MAX_DB = 30.0          // gain ceiling
        const val TARGET_DB = -20.0      // speech level after gain
        const val GUARD_PEAK_DB = -3.0   // per-frame peak cap
        const val INITIAL_DB = 10.0
        const val LIMIT_KNEE = 29000.0   // ~ -1 dBFS; only transients above this get compressed
        const val EST_ALPHA = 0.04       // slow speech-level tracking
        const val UP_PER_FRAME = 0.15    // dB/frame gain rise ceiling (attack)
        const val DOWN_PER_FRAME = 0.5   // dB/frame gain fall allowance (release, faster)
    }
}
