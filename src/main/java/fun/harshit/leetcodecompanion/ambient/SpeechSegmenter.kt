package `fun`.harshit.leetcodecompanion.ambient

/**
 * Turns a stream of 20ms frames into whole utterances. A segment opens on the first voiced
 * frame, prefixed with up to [PRE_ROLL] frames of pre-roll, and closes after [TRAIL_SILENCE]
 * silent frames or once it reaches [CLUSTER_MAX_FRAMES] frames. A closed segment is emitted
 * only if its voiced frames (plus half of its near-voiced ones) reach the confirm count.
 *
 * [push] is fed every frame, voiced or silent; while no segment is open only the bounded
 * pre-roll buffer is kept.
 */
class SpeechSegmenter(private val vad: Vad = Vad()) {

    var sensitivity: Sensitivity
        get() = vad.sensitivity
        set(v) { vad.sensitivity = v }

    // Applied to live classification and stamped onto every emitted SpeechSegment's gainDb.
    private var gainDb = 0.0
    fun setGainDb(db: Double) { gainDb = db; vad.gain = Dbfs.gainToLinear(db) }

    val inSpeech: Boolean get() = seg != null
    val thresholdRms: Double get() = vad.onThreshold
    val noiseFloor: Double get() = vad.floor
    val lastRms: Double get() = vad.lastRms

    /** True only if the most recent [push] was itself classified as speech by this class's [Vad]. */
    val lastVoiced: Boolean get() = vad.lastVoiced

    private val preRoll = ArrayDeque<ShortArray>()
    private var seg: ArrayList<ShortArray>? = null
    private var voiced = 0
    private var weak = 0
    private var silenceRun = 0
    private var framesSeen = 0
    private var startedAt = 0

    /** Feed one 20ms frame; returns 0+ completed utterances (0 almost always, 1 on a close). */
    fun push(frame: ShortArray): List<SpeechSegment> {
        framesSeen += 1
        // Every frame goes through the Vad, silent ones included, along with whether a segment is
        // open.
        val strong = vad.classify(frame, inSpeech = seg != null)
        val s = seg
        if (s == null) {
            if (strong) {
                val init = ArrayList<ShortArray>(preRoll.size + 64)
                init.addAll(preRoll)
                init.add(frame)
                seg = init
                preRoll.clear()
                voiced = 1; weak = 0; silenceRun = 0; startedAt = framesSeen
            } else {
                preRoll.addLast(frame)
                // At most PRE_ROLL silent frames are kept, so a new segment starts with up to 16
                // frames.
                while (preRoll.size > PRE_ROLL) preRoll.removeFirst()
            }
            return emptyList()
        }
        // Already inside a segment: keep every frame and watch for the end.
        s.add(frame)
        if (strong) { voiced += 1; silenceRun = 0 }
        else {
            silenceRun += 1
            if (vad.lastRms > vad.floor * DECOY_FACTOR) weak += 1
        }
        // Close on the length cap or on enough trailing silence; an unconfirmed segment yields nothing.
        if (s.size >= CLUSTER_MAX_FRAMES) return listOfNotNull(finish(s))
        if (silenceRun >= TRAIL_SILENCE) return listOfNotNull(finish(s))
        return emptyList()
    }

    /** Drops any in-progress segment and the pre-roll without emitting anything. */
    fun reset() { seg = null; voiced = 0; weak = 0; silenceRun = 0; preRoll.clear() }

    private fun finish(s: ArrayList<ShortArray>): SpeechSegment? {
        // Trailing silence beyond POST_ROLL is trimmed; closing on 40 silent frames drops the last
        // 30 and keeps 10. A segment closed by the length cap with 10 or fewer silent frames keeps
        // every frame.
        val active = s.size - maxOf(0, silenceRun - POST_ROLL)
        // startedAt is the 1-based frame count at open and is never reset, so only segments
        // opening within the first 750 frames since construction get the lower bar.
        val minVoiced = if (startedAt <= SPEAKING_THRESHOLD) CONFIRM_SHORT else CONFIRM_LONG
        val voicedFrames = voiced
        // Weak frames count half, with integer division: 4 voiced plus 5 weak gives 4 + 2 = 6,
        // which meets CONFIRM_SHORT.
        val confirmed = (voiced + weak / 2) >= minVoiced
        // State is cleared before the confirm check, so a rejected segment is also discarded.
        seg = null; voiced = 0; weak = 0; silenceRun = 0; preRoll.clear()
        if (!confirmed) return null
        val flat = ShortArray(active * FRAME)
        // Each stored frame must hold at least FRAME samples, or copyInto throws.
        for (i in 0 until active) s[i].copyInto(flat, i * FRAME, 0, FRAME)
        return SpeechSegment(flat, voicedFrames, gainDb = gainDb)
    }

    private companion object {
        const val FRAME = 320
        const val PRE_ROLL = 15        // ~300ms
        const val POST_ROLL = 10       // ~200ms of trailing silence kept
        const val SPEAKING_THRESHOLD = 750 // segments starting within the first ~15s use CONFIRM_SHORT
        const val CONFIRM_SHORT = 6
        const val CONFIRM_LONG = 30
        const val TRAIL_SILENCE = 40   // ~800ms
        const val DECOY_FACTOR = 1.25  // rms > floor*1.25 counts a frame as voice-ish
        const val CLUSTER_MAX_FRAMES = 750 // ~15s cap on one segment
    }
}
