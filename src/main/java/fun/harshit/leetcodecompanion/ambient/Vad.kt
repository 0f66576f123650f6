package `fun`.harshit.leetcodecompanion.ambient

import kotlin.math.sqrt

/**
 * Speech/no-speech gate: an adaptive, noise-floor-tracking energy VAD.
 *
 * Deterministic, pure (no clock, no Android types): feed frames in order,
 * get a speech/no-speech flag back.
 */
class Vad(var sensitivity: Sensitivity = Sensitivity.High) {

    /** Current noise floor, in int16 RMS units. */
    var floor: Double = VadConfig.INITIAL_FLOOR_RAW
        private set

    private val minFloor: Double get() = VadConfig.MIN_FLOOR_RAW * gain
    private var frames = 0
    var lastRms: Double = 0.0
        private set
    var lastVoiced: Boolean = false
        private set
    private var onsetRun = 0
    /**
     * Calibration gain: the raw-RMS thresholds and the floor's lower clamp
     * scale with it; ZCR and the adaptive factors don't.
     */
    var gain: Double = 1.0

    /** int16 RMS over the first [n] samples. */
    fun rms(f: ShortArray, n: Int = f.size): Double {
        if (n == 0) return 0.0
        var s = 0.0
        for (i in 0 until n) {
            val v = f[i].toDouble()
            s += v * v
        }
        return sqrt(s / n)
    }

    /** Zero-crossing rate: fraction of adjacent samples with a sign change. */
    fun zcr(f: ShortArray, n: Int = f.size): Double {
        if (n < 2) return 0.0
        var c = 0
        for (i in 1 until n) {
            // Zero counts as non-negative, so 0 to -1 is a crossing but 0 to 1 is not.
            if ((f[i - 1] >= 0) != (f[i] >= 0)) c++
        }
        // Divides by the n-1 adjacent pairs. E.g. 32 sign changes in a 320-sample frame give about
        // 0.1.
        return c.toDouble() / (n - 1)
    }

    val offThreshold: Double
        get() = maxOf(floor * sensitivity.offFactor, sensitivity.absOffRaw * gain)

    val onThreshold: Double
        get() = maxOf(floor * sensitivity.onFactor, sensitivity.absOnRaw * gain)

    /** Classify one frame; updates the floor. Returns true when the frame is speech. */
    fun classify(f: ShortArray, inSpeech: Boolean): Boolean {
        val r = rms(f)
        val z = zcr(f)

        // Both thresholds come from the floor before this frame updates it.
        val on = onThreshold
        val off = offThreshold
        // Read before frames++, so exactly WARMUP_FRAMES frames are warming, and they never report
        // speech.
        val warming = frames < VadConfig.WARMUP_FRAMES
        frames++
        val isOnset = if (warming) {
            onsetRun = 0
            false
        } else if (inSpeech) {
            onsetRun = 0
            // Staying in speech needs no onset run; it uses the off-threshold and the looser
            // ZCR_MAX_CONT.
            r > off && z < VadConfig.ZCR_MAX_CONT
        } else {
            // Onset: above the on-threshold inside the speech ZCR band, or far above
            // it below the upper band, held for ONSET_FRAMES consecutive frames.
            val loudish = (r > on && z in VadConfig.ZCR_MIN..VadConfig.ZCR_MAX_ON) ||
                r > 3 * on && z < VadConfig.ZCR_MAX_ON
            onsetRun = if (loudish) onsetRun + 1 else 0
            onsetRun >= VadConfig.ONSET_FRAMES
        }

        // The first frame seeds the floor; the rest of the warmup only lowers it.
        val next = if (warming) {
            // frames is already incremented, so frames == 1 marks the very first frame.
            if (frames == 1) r else minOf(floor, r)
        } else {
            val rate = when {
                // A quieter frame always pulls the floor down, even during speech. Speech frames
                // lift it only at the tiny FLOOR_UP_SPEECH rate.
                r < floor -> VadConfig.FLOOR_DOWN
                isOnset -> VadConfig.FLOOR_UP_SPEECH
                else -> VadConfig.FLOOR_UP_SILENCE
            }
            // E.g. floor 30, r 130, silence rate 0.05 gives 35.
            floor + rate * (r - floor)
        }
        // The lower clamp keeps runs of silent frames from driving the floor, and the floor-scaled
        // thresholds, to zero.
        floor = next.coerceAtLeast(minFloor)
        lastRms = r
        lastVoiced = isOnset
        return isOnset
    }
}
