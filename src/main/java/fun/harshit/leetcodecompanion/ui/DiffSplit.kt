package `fun`.harshit.leetcodecompanion.ui

/** Per-difficulty counts plus their total. [of] looks a count up by difficulty name, ignoring case. */
data class DiffSplit(
  val easy: Int,
  val medium: Int,
  val hard: Int,
  val total: Int,
) {
  /**
   * lowercase() is locale-invariant. Unknown or blank names give 0, not an error.
   */
  fun of(k: String): Int =
    when (k.lowercase()) {
      "easy" -> easy
      "medium" -> medium
      "hard" -> hard
      else -> 0
    }
}
