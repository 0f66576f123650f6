package `fun`.harshit.leetcodecompanion.ui

/** Sizing for the recent-days bar chart. */
object DataBars {
  /**
   * Fraction in 0.02..1 of the largest bar - never 0 on the positive side, so a day with any
   * traffic at all keeps a visible sliver and only a genuinely empty day is flat.
   */
  fun fraction(
    v: Double,
    max: Double,
  ): Float {
    // A non-positive max returns 0 before dividing. v=1, max=1000 gives 0.001, raised to 0.02.
    if (max <= 0.0 || v <= 0.0) return 0f
    return (v / max).coerceIn(0.02, 1.0).toFloat()
  }
}
