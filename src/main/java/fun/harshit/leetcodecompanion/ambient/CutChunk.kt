package `fun`.harshit.leetcodecompanion.ambient

import kotlin.math.sqrt

/**
 * One closed chunk awaiting upload. Pure data; [preRmsDb] and [avgGainDb] are derived from the
 * accumulated sums passed in.
 */
internal class CutChunk(
    val samples: ShortArray,
    val voicedFrames: Int,
    preSq: Double,
    preSamples: Long,
    gainSum: Double,
    val gainFrames: Int,
    val gainMaxDb: Double,
    val heartbeat: Boolean
) {
    /**
     * With no pre-gain samples the level is fixed at -100 dB rather than dividing by zero.
     */
    val preRmsDb: Double = if (preSamples <= 0L) -100.0 else Dbfs.fromAmp(sqrt(preSq / preSamples))
    /**
     * With no gain frames the average is 0 dB, not a division by zero.
     */
    val avgGainDb: Double = if (gainFrames <= 0) 0.0 else gainSum / gainFrames
}
