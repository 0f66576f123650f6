package `fun`.harshit.leetcodecompanion.ambient

/**
 * Source fallback latch: fires once the raw RMS has stayed below [thresholdDb] for
 * [windowMs] without interruption, and stays fired until [reset].
 */
class SourceFallback(
    /** Raw-RMS level below which the input counts as too quiet. */
    private val thresholdDb: Double = -50.0,
    /** Continuous sub-threshold time before the fallback fires. */
    private val windowMs: Long = 60_000L
) {
    private var lowSince = 0L

    var triggered: Boolean = false
        private set

    fun reset() {
        triggered = false
        lowSince = 0L
    }

    /** Fold one raw-RMS reading taken at [now]. Returns the latch state. */
    fun update(rawRmsDb: Double, now: Long): Boolean {
        // Once fired, readings are ignored until reset.
        if (triggered) return true
        if (rawRmsDb >= thresholdDb) {
            // A single reading at or above the threshold restarts the whole window.
            lowSince = 0L
        } else {
            if (lowSince == 0L) lowSince = now
            // With the first low reading at 10000 and a 60000 window, it fires on the first low
            // reading at or after 70000.
            if (now - lowSince >= windowMs) triggered = true
        }
        return triggered
    }

    /**
     * override needs all four conditions; a forced choice or a saved candidate always yields null.
     */
    companion object {
        /**
         * Camcorder when far-field fallback is on, the latch has fired, the choice is
         * [MicChoice.Auto] and no candidate was saved; otherwise null (no override).
         */
        fun override(
            farFieldOn: Boolean,
            choice: MicChoice,
            savedChoice: MicCandidate?,
            triggered: Boolean
        ): MicSrc? =
            if (farFieldOn && triggered && choice == MicChoice.Auto && savedChoice == null) MicSrc.Camcorder else null
    }
}
