package `fun`.harshit.leetcodecompanion.ui.study.reels

/**
 * Retrieval bookkeeping for the current reel.
 *
 * @property picked the option index the learner picked (null until they pick).
 * @property revealed whether the answer has been revealed.
 * @property selfRated whether the learner already self-rated this reel.
 */
data class RetrievalUi(
    val picked: Int? = null,
    val revealed: Boolean = false,
    val selfRated: Boolean = false,
)
