package `fun`.harshit.leetcodecompanion.ui

// The export menu rows, in display order. Each row has its request [param],
// a fixed [title] and the result [keys] it covers.
internal enum class ExportSection(val param: String, val title: String, val keys: List<String>) {
  /**
   * Declaration order is menu order. One row may cover several result keys, as Overview covers
   * both stats and dashboard.
   */
  Overview("overview", "Overview", listOf("stats", "dashboard")),
  BySite("bySite", "Each site", listOf("bySite")),
  SkillTree("skillTree", "Skill tree and topic mastery", listOf("learningState")),
  Rating("rating", "Rating", listOf("ratingV2", "ratingHistory")),
  Revision("revision", "Revision queue", listOf("revisionQueue")),
  Patterns("patterns", "Patterns", listOf("patterns")),
  StudyPlan("studyPlan", "Study plan", listOf("studyPlan")),
  Goals("goals", "Goals", listOf("goals")),
  Submissions("submissions", "Recent submissions", listOf("recentSubmissions")),
}
