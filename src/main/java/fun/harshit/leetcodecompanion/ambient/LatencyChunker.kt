package `fun`.harshit.leetcodecompanion.ambient

import kotlin.math.max

internal class LatencyChunker(
    sensitivity: Sensitivity = Sensitivity.High,
    var maxFrames: Int = 500,
) {
    companion object {
        const val HANGOVER = 10
        const val PRE_ROLL = 15
        const val SILENCE_END = 35
        const val MIN_FRAMES = 50
        const val MIN_VOICED = 6
        const val HEARTBEAT_FRAMES = 250
        const val HEARTBEAT_EVERY_MS = 300_000L

        /** Frames in [sec] seconds of 20 ms frames. */
        fun framesFor(sec: Int): Int = sec * 1000 / 20
    }

    /**
     * One frame with its pre-gain squared energy and the gain in dB applied to it.
     */
    class F(val s: ShortArray, val preSq: Double, val gain: Double)

    private val vad = Vad(sensitivity)
    private val ring = ArrayDeque<F>()
    private var seg: ArrayList<F>? = null
    private var voiced = 0
    private var silenceRun = 0

    val inSegment: Boolean get() = seg != null
    var sensitivity: Sensitivity
        get() = vad.sensitivity
        set(v) { vad.sensitivity = v }

    fun push(frame: ShortArray, preSq: Double, gainDb: Double): List<CutChunk> {
        val f = F(frame, preSq, gainDb)
        ring.addLast(f)
        // Keeping the last 250 frames serves both the segment pre-roll and the heartbeat chunk.
        while (ring.size > HEARTBEAT_FRAMES) ring.removeFirst()
        val speech = vad.classify(frame, inSegment)
        val s0 = seg
        if (s0 == null) {
            if (speech) {
                // Open a segment with the pre-roll and the frame that triggered it.
                val s = ArrayList<F>()
                // This takes at most 16 frames, including the trigger, and fewer right after a
                // reset.
                s.addAll(ring.toList().takeLast(PRE_ROLL + 1))
                seg = s
                voiced = 1
                silenceRun = 0
            }
            return emptyList()
        }
        s0.add(f)
        if (speech) { voiced++; silenceRun = 0 } else silenceRun++
        if (s0.size >= maxFrames) return listOfNotNull(finish(s0, trim = false, keepOpen = true))
        if (silenceRun >= SILENCE_END) return listOfNotNull(finish(s0, trim = true, keepOpen = false))
        return emptyList()
    }

    /** A heartbeat chunk of the most recent frames, speech or not; null while fewer than
     *  [MIN_FRAMES] have been heard. */
    fun heartbeat(): CutChunk? =
        if (ring.size < MIN_FRAMES) null else build(ring.toList(), 0, heartbeat = true)

    /** Close any open segment, trimming trailing silence beyond the hangover. */
    fun flushOpen(): CutChunk? {
        val s = seg ?: return null
        return finish(s, trim = true, keepOpen = false)
    }

    fun reset() { seg = null; voiced = 0; silenceRun = 0; ring.clear() }

    /** The VAD judges frames at this gain. */
    fun setGainDb(db: Double) {
        vad.gain = Dbfs.gainToLinear(db)
    }

    private fun finish(s: ArrayList<F>, trim: Boolean, keepOpen: Boolean): CutChunk? {
        // Trimming drops the trailing silence beyond the hangover.
        val emit = s.subList(0, if (trim) s.size - max(0, silenceRun - HANGOVER) else s.size).toList()
        val voicedFrames = voiced
        seg = if (keepOpen) ArrayList() else null
        voiced = 0; silenceRun = 0
        // The segment closes even when the chunk is dropped, so the counters restart from zero.
        if (voicedFrames < MIN_VOICED) return null             // not a real utterance
        return build(emit, voicedFrames, heartbeat = false)
    }

    private fun build(frames: List<F>, voicedFrames: Int, heartbeat: Boolean): CutChunk {
        // Short chunks are zero-padded up to MIN_FRAMES.
        val pad = max(0, MIN_FRAMES - frames.size)
        val total = frames.size + pad
        // This assumes 320 samples per frame; the zero padding is not counted in the reported
        // sample count.
        val pcm = ShortArray(total * 320)
        var preSq = 0.0; var gSum = 0.0; var gMax = 0.0
        for ((i, f) in frames.withIndex()) {
            System.arraycopy(f.s, 0, pcm, i * 320, 320)
            preSq += f.preSq; gSum += f.gain; if (f.gain > gMax) gMax = f.gain
        }
        return CutChunk(pcm, voicedFrames, preSq, 320L * frames.size, gSum, frames.size, gMax, heartbeat)
    }
}
