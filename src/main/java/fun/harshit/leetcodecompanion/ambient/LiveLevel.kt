package `fun`.harshit.leetcodecompanion.ambient

/**
 * Snapshot of the live microphone levels and listening state.
 *
 * [active] only says a listen session is running; [gateOpen] says speech is actually being
 * recorded right now.
 */
data class LiveLevel(
    val rmsDb: Double = -100.0,
    val peakDb: Double = -100.0,
    val floorDb: Double = -100.0,
    val thresholdDb: Double = -100.0,
    /** How much the meter is boosting quiet audio (dB) right now. */
    val gainDb: Double = 0.0,
    /** True once real speech has crossed the start gate this session. */
    val heardSpeech: Boolean = false,
    /** What the mic is bound to. */
    val source: String = "",
    /** Which phone orientation was detected live; [FoldState.Unknown] when it can't be inferred. */
    val fold: FoldState = FoldState.Unknown,
    /** The audio looks buried in a pocket or fabric. */
    val pocketLikely: Boolean = false,
    /** A listen session is currently running. */
    val active: Boolean = false,
    /** The gate is actually open, i.e. recording is happening, not merely a session being armed. */
    val gateOpen: Boolean = false,
)
