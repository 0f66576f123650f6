package `fun`.harshit.leetcodecompanion.ui

// The review queue: the requested view, its totals and the listed items.
data class DueQueue(
  val view: String?,
  val dueTotal: Int?,
  val upcomingTotal: Int?,
  val total: Int?,
  val items: List<DueItem>,
)
