package `fun`.harshit.leetcodecompanion.ambient

/**
 * Client-side speech gate: decides, per 20 ms frame, whether to forward it. Opens on a voiced
 * frame, forwarding up to [PRE_ROLL] frames of pre-roll with it, and closes after
 * [SILENCE_STOP_FRAMES] consecutive silent frames.
 */
class StreamGate(
    sensitivity: Sensitivity = Sensitivity.High,
) {
    var sending = false
        private set

    var sensitivity: Sensitivity
        get() = vad.sensitivity
        set(v) { vad.sensitivity = v }

    private val vad = Vad(sensitivity)

    private val ring = ArrayDeque<ShortArray>()
    private var silence = 0

    /** Feed one 20ms frame. Returns the frames to forward to the stream (often empty). */
    fun push(frame: ShortArray): List<ShortArray> {
        val voicedish = vad.classify(frame, inSpeech = sending)
        if (!sending) {
            // The ring also holds the current frame, hence PRE_ROLL + 1: up to 15 earlier frames
            // plus the opening one.
            ring.addLast(frame); while (ring.size > PRE_ROLL + 1) ring.removeFirst()
            if (!voicedish) return emptyList()
            sending = true; silence = 0
            return ring.toList().also { ring.clear() }
        }
        // The frame that closes the gate is still forwarded. 250 silent frames is about 5s, and
        // after closing the ring refills from empty.
        if (!voicedish) { silence++; if (silence >= SILENCE_STOP_FRAMES) { sending = false; silence = 0 } }
        else silence = 0
        return listOf(frame)
    }

    /** Force-close: drop open state, no recalibration. */
    fun reset() { sending = false; silence = 0; ring.clear() }

    /** Applies a live input gain, in dB, to classification. */
    fun setGainDb(db: Double) {
        // Gain only affects classification; forwarded frames are returned unchanged.
        vad.gain = Dbfs.gainToLinear(db)
    }

    companion object {
        const val PRE_ROLL = 15
        const val SILENCE_STOP_FRAMES = 250
    }
}
