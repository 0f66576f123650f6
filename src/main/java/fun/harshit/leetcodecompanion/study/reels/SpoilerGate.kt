package `fun`.harshit.leetcodecompanion.study.reels

/** Pure spoiler-protocol decisions. */
object SpoilerGate {
    /** The mode to play immediately when a reel's controls are revealed; null → ask. */
    fun primary(mode: SpoilerMode): SpoilerMode? = when (mode) {
        SpoilerMode.AttemptFirst -> SpoilerMode.AttemptFirst
        SpoilerMode.ExplainFirst -> SpoilerMode.ExplainFirst
        SpoilerMode.Ask -> null
    }

    /** Whether playback should pause for this mode. */
    fun stops(mode: SpoilerMode): Boolean = mode != SpoilerMode.ExplainFirst
}
