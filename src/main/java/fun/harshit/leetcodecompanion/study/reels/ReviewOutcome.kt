package `fun`.harshit.leetcodecompanion.study.reels

/** Outcome of submitting a preview decision. */
sealed class ReviewOutcome {
    /** A completed decision with its resulting state and revision. */
    data class Done(val state: String, val revision: String?) : ReviewOutcome()
    /** The preview was already decided. */
    object AlreadyDecided : ReviewOutcome()
    /** The preview no longer exists. */
    object NotFound : ReviewOutcome()
    /** Anything else; carries a short human message. */
    data class Failed(val message: String) : ReviewOutcome()
}
