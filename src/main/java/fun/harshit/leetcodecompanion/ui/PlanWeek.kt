package `fun`.harshit.leetcodecompanion.ui

/** One week of the plan: [done] of [total], with an optional checkpoint. */
data class PlanWeek(
    val n: Int, val title: String, val hours: Int?, val checkpoint: String?,
    val done: Int, val total: Int,
)
