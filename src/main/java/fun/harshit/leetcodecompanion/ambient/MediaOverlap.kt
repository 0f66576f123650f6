package `fun`.harshit.leetcodecompanion.ambient

/**
 * Pure rules for the media-pause cut + the overlap drop. No Android, so they're unit-testable
 * without a service or a phone.
 */
object MediaOverlap {

    /**
     * The drop rule. We drop segments that **overlap or straddle** the media onset
     * (`segEndMs > onsetMs`) **or** start within [MediaPauseConfig.OVERLAP_GRACE_MS] before it,
     * and keep anything wholly before that.
     */
    fun drop(
        segStartMs: Long,
        segEndMs: Long,
        onsetMs: Long,
    ): Boolean =
        segEndMs > onsetMs || segStartMs >= onsetMs - MediaPauseConfig.OVERLAP_GRACE_MS

    /** Audio usages that count as our own media playback. */
    val MEDIA_USAGES: Set<Int> = setOf(0, 1, 4, 14)

    /**
     * The **other-app** signal: true iff music is active on the device **and** none of our own
     * active playback usages ([ownUsages]) is a media usage, so our own player never
     * self-pauses.
     */
    fun otherMedia(musicActive: Boolean, ownUsages: List<Int>): Boolean =
        musicActive && ownUsages.none { it in MEDIA_USAGES }
}
