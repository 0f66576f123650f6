package `fun`.harshit.leetcodecompanion.ui

/** One segment's count: the total and how many of them are done. */
data class DiffCount(
  val total: Int,
  val done: Int,
)
