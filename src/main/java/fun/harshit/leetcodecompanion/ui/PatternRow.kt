/*
 * Holds one topic's counts, an optional target, progress and gap.
 */
package `fun`.harshit.leetcodecompanion.ui

data class PatternRow(
  val topic: String, val label: String, val available: Int, val solved: Int, val attempted: Int,
  val target: Int?, val progress: Float, val gap: Float,
)
