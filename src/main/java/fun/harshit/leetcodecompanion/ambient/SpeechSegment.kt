package `fun`.harshit.leetcodecompanion.ambient

/**
 * One extracted speech segment: the sample buffer plus its accounting. [voicedFrames] is
 * how many frames were counted as speech. [rmsDb] and [peakDb] default to the levels
 * measured over the whole segment.
 */
class SpeechSegment(
    val samples: ShortArray,
    val voicedFrames: Int,
    val rmsDb: Double = Dbfs.rmsDb(samples),
    val peakDb: Double = Dbfs.peakDb(samples),
    /** Applied gain (dB). */
    val gainDb: Double = 0.0,
    /** Raw RMS before the gain, when known. */
    val preRmsDb: Double? = null,
    /** Upper bound for the applied gain (dB), when known. */
    val gainMaxDb: Double? = null,
) {
    /** Capture instant (ms). */
    @Volatile var capturedAtMs: Long = 0

    /** Segment duration in seconds at 16 kHz. */
    val seconds: Double get() = samples.size.toDouble() / 16000

    @Volatile var chunkSecs: Int? = null

    @Volatile var vadCut: Boolean = false
}
