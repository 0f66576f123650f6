package `fun`.harshit.leetcodecompanion.ui

/** A study plan with its weeks, suggestion progress and targets. */
data class StudyPlanData(
    val title: String?,
    val summary: String?,
    val hoursPerWeek: String?,
    val solved: Int?,
    val total: Int?,
    val currentWeek: Int?,
    val weeks: List<PlanWeek>,
    val suggestionsDone: Int,
    val suggestionsTotal: Int,
    val targets: List<String>
)
