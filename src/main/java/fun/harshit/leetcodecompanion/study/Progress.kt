package `fun`.harshit.leetcodecompanion.study

/** Progress on one topic. */
data class Progress(
    val topic: String,
    val mastery: Double,
    val attempts: Int,
    val correct: Int,
    val streak: Int,
    val nextReviewAt: Long?,
    val updatedAt: Long,
    /** Null while live. */
    val deletedAt: Long? = null,
) {
    /**
     * Live exactly when deletedAt is null; any timestamp marks it deleted.
     */
    val live: Boolean get() = deletedAt == null
}
