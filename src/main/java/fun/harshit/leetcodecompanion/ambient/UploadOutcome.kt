package `fun`.harshit.leetcodecompanion.ambient

/**
 * Outcome of one upload POST.
 */
sealed class UploadOutcome {
    /** Chunk accepted: stored, or already present. */
    data class Sent(val stored: Boolean, val duplicate: Boolean) : UploadOutcome()

    /** Token rejected; stop the pass. */
    object StopToken : UploadOutcome()

    /** Server switched off; stop the pass. */
    object StopServerOff : UploadOutcome()

    /** Daily limit reached until [untilMs]. */
    data class DailyLimit(val untilMs: Long) : UploadOutcome()

    /** Chunk cannot be uploaded; drop it. */
    object Drop : UploadOutcome()

    /** Audio format not accepted; stop the pass. */
    object StopFormat : UploadOutcome()

    /** Retry after [delayMs]. */
    data class Retry(val delayMs: Long) : UploadOutcome()
}
