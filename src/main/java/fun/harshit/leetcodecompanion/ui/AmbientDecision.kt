/*
 * Holds one decision record: what was heard and from where, the verdict, the answer and route
 * used, whether it was pushed, and any user feedback.
 */
package `fun`.harshit.leetcodecompanion.ui

data class AmbientDecision(
    val id: String,
    val at: Long?,
    val heard: String,
    val source: String?,
    val mode: String?,
    val act: Double?,
    val route: String?,
    val routeConf: Double?,
    val verdict: String,
    val secondOpinion: String?,
    val answer: String?,
    val routeUsed: String?,
    val ms: Int?,
    val pushed: Boolean,
    val feedback: String?,
    val tokens: Int?,
    val note: String?,
)
