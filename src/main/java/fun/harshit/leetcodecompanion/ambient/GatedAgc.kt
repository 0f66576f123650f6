package `fun`.harshit.leetcodecompanion.ambient

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlin.math.tanh

/**
 * Speech-gated automatic gain control. A slow controller brings soft speech up toward a calm target,
 * and only while the gate sees speech-band energy well above the session's noise floor, so room
 * noise is never boosted on its own. Speaker routing is handled by the [maxGainDb] cap.
 */
internal class GatedAgc(
    var manualDb: Double? = null,
    /** The cap governs everything, so a phone-speaker route derates without any other wiring. */
    var maxGainDb: Double = MAX_NORMAL_DB,
) {
    /**
     * One-pole low-pass coefficient 1 - exp(-2π·fc/fs) at a 16 kHz sample rate; 3400 Hz gives
     * about 0.737, and 300 Hz about 0.111.
     */
    private val aHi = 1 - exp(-2 * PI * 3400.0 / 16000.0) // ~3400 Hz
    private val aLo = 1 - exp(-2 * PI * 300.0 / 16000.0) // ~300 Hz
    private var lpHi = 0.0 // low-pass state at the high cutoff
    private var lpLo = 0.0 // low-pass state at the low cutoff
    /**
     * Ring of per-window levels: histI is the next slot to overwrite, and histN counts filled
     * slots up to HISTORY.
     */
    private val hist = DoubleArray(HISTORY)
    private var histN = 0
    private var histI = 0
    private var winSq = 0.0
    private var winBand = 0.0
    private var winN = 0
    private var targetDb = 0.0
    var gainDb = 0.0
        private set
    private var frames = 0
    var preDb = -100.0
        private set
    var floorDb = -100.0
        private set

    /** The last window's 300-3400 Hz energy over its full energy, in [0, 1]. */
    var bandRatio = 0.0
        private set

    /** Whether the current window carried speech-band energy. */
    var gateOpen: Boolean = false
        private set
    /**
     * Null until the first gate-open window, which seeds it directly instead of smoothing from a
     * default.
     */
    private var speechEst: Double? = null
    private var chSq = 0.0
    private var chN = 0L
    private var openSum = 0.0
    private var openN = 0L // gain summed over GATE-OPEN frames only (speech level)
    private var allSum = 0.0
    private var chFrames = 0L // gain summed over ALL frames (session level)
    private var maxG = 0.0

    /** Stats over the current capture chunk: its input level, the mean gain over gate-open frames
     *  (over all frames when the gate never opened), and the peak gain. */
    fun chunkStats(): ChunkGain = ChunkGain(
        if (chN == 0L) -100.0 else Dbfs.fromAmp(sqrt(chSq / chN)),
        when {
            openN > 0 -> openSum / openN
            chFrames > 0 -> allSum / chFrames
            else -> 0.0
        },
        maxG,
    )

    /** Re-arm for a new capture chunk. The gain and noise floor carry over. */
    fun resetChunk() {
        // maxG starts at the carried-over gain, so a chunk whose gain only falls still reports the
        // gain it began with.
        chSq = 0.0; chN = 0L; openSum = 0.0; openN = 0L; allSum = 0.0; chFrames = 0L; maxG = gainDb
    }

    /** One frame in, one (possibly amplified) frame out. */
    fun process(frame: ShortArray): ShortArray {
        var fe = 0.0
        for (s in frame) {
            val v = s.toDouble()
            fe += v * v
            winN++
            // Two one-pole low-passes, at about 3400 Hz and 300 Hz; their difference is the
            // speech band.
            lpHi += aHi * (v - lpHi)
            lpLo += aLo * (v - lpLo)
            val band = lpHi - lpLo
            winBand += band * band
        }
        winSq += fe
        chSq += fe
        chN += frame.size
        frames++
        if (frames == WINDOW_FRAMES) {
            val rms = sqrt(winSq / winN)
            preDb = Dbfs.fromAmp(rms)
            bandRatio = if (winSq > 0) (winBand / winSq).coerceIn(0.0, 1.0) else 0.0
            hist[histI] = preDb
            histI = (histI + 1) % HISTORY
            if (histN < HISTORY) histN++
            floorDb = (0 until histN).minOf { hist[it] } // min over the recent windows: the real floor
            // All three must hold: 10 dB over the floor, above -55 dBFS, and at least a 0.2
            // speech-band share.
            gateOpen = preDb > floorDb + GATE_MARGIN_DB && preDb > NEVER_BOOST_DB &&
                bandRatio >= BAND_MIN
            if (gateOpen) {
                // Smooth the target toward the running speech level, so the boost does not pump
                // with the word rate.
                val est = speechEst
                speechEst = if (est == null) preDb else est + EST_ALPHA * (preDb - est)
                // Example: speech at -35 with a -60 floor gives a target of 15 dB, and gainCap(30,
                // -60) is also 15.
                targetDb = (TARGET_DB - speechEst!!).coerceIn(0.0, gainCap(maxGainDb, floorDb))
            } else targetDb = 0.0
            frames = 0
            winSq = 0.0
            winBand = 0.0
            winN = 0
        }
        val manual = manualDb
        if (manual != null) {
            // Manual gain applies at once with no ramp and is clamped to 0..MAX_NORMAL_DB, not to
            // maxGainDb.
            gainDb = manual.coerceIn(0.0, MAX_NORMAL_DB)
        } else {
            // Ramp toward the target by at most UP_PER_FRAME up or DOWN_PER_FRAME down per frame.
            gainDb = if (targetDb > gainDb) min(targetDb, gainDb + UP_PER_FRAME)
            else max(targetDb, gainDb - DOWN_PER_FRAME)
        }
        allSum += gainDb
        // Manual frames count as gate-open, so the chunk mean reports the manual gain.
        if (gateOpen || manual != null) { openSum += gainDb; openN++ }
        if (gainDb > maxG) maxG = gainDb
        chFrames++
        val lin = Dbfs.gainToLinear(gainDb)
        val out = ShortArray(frame.size)
        // limit() stays below 32767 in magnitude because tanh < 1, so the Short conversion cannot
        // wrap.
        for (i in frame.indices) out[i] = limit(frame[i] * lin).toInt().toShort()
        return out
    }

    /** Soft knee above [LIMIT_KNEE]: tanh compresses the excess toward full scale instead of
     *  chopping it at a flat ceiling. */
    internal fun limit(x: Double): Double {
        val a = abs(x)
        if (a <= LIMIT_KNEE) return x
        val head = 32767.0 - LIMIT_KNEE
        // Example: x = 31000 gives excess 2000 and head 3767, and tanh(0.531) ≈ 0.486, so y ≈
        // 30831.
        val y = LIMIT_KNEE + head * tanh((a - LIMIT_KNEE) / head)
        return if (x < 0.0) -y else y
    }

    companion object {
        const val TARGET_DB = -20.0 // calm-speech target
        const val MAX_NORMAL_DB = 30.0
        const val MAX_SPEAKER_DB = 15.0 // the cap when routed to the phone speaker
        const val GATE_MARGIN_DB = 10.0 // speech sits 10+ dB over the session floor
        const val EST_ALPHA = 0.3 // per-window smoothing of the speech estimate
        const val NEVER_BOOST_DB = -55.0 // absolute wall: below this we never boost, floor or not
        const val BAND_MIN = 0.2 // min speech-band energy share for the speech gate to open
        // The boost may lift the deepest recent floor no higher than this level.
        const val FLOOR_CAP_DB = -45.0
        const val HISTORY = 50 // windows of floor history
        const val UP_PER_FRAME = 0.3
        const val DOWN_PER_FRAME = 0.15
        const val WINDOW_FRAMES = 10
        const val LIMIT_KNEE = 29000.0 // above this, excess headroom starts being released

        /** The route-aware cap. */
        fun maxFor(routed: Boolean): Double =
            if (routed) MAX_SPEAKER_DB else MAX_NORMAL_DB

        /** Effective gain ceiling for one window; never below 0 dB, so the floor cap limits
         *  boosting, never ducking. */
        fun gainCap(maxGainDb: Double, floorDb: Double): Double =
            min(maxGainDb, FLOOR_CAP_DB - floorDb).coerceAtLeast(0.0)
    }
}
