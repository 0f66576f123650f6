package `fun`.harshit.leetcodecompanion.ui

// One problem on the review queue.
data class DueItem(
  val slug: String,
  val title: String,
  val difficulty: String?,
  val isDue: Boolean,
  val overdueDays: Int?,
  val daysUntil: Double?,
  val retrievability: Int?,
  val reps: Int?,
  val lapses: Int?,
)
