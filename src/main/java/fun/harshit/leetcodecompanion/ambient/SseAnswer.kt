package `fun`.harshit.leetcodecompanion.ambient

/** One delivered answer from the answers event stream. */
data class SseAnswer(
    val decisionId: String?,
    val answer: String?,
    val route: String?,
    val pushed: Boolean?,
    val ts: Long?,
)
