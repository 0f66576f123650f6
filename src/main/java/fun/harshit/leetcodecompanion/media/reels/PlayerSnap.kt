package `fun`.harshit.leetcodecompanion.media.reels

/** Snapshot of the player's state. */
data class PlayerSnap(
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val playing: Boolean = false,
    val buffering: Boolean = false,
    val ended: Boolean = false,
    val error: String? = null,
    val speed: Float = 1f,
    val caption: String = "",
    /** Whether the media has been loaded. */
    val loaded: Boolean = false,
)
