package `fun`.harshit.leetcodecompanion.ui

/** Relative paths of the ambient data endpoints. */
object DataPaths {
  /** Data usage report for the given number of days. */
  fun data(days: Int): String = "/actions/ambient/data?days=$days"

  /** Ambient-AI cost for the given number of days. */
  fun cost(days: Int): String = "/actions/ambient/cost?days=$days"
}
