package `fun`.harshit.leetcodecompanion.ui

import kotlin.math.roundToInt

/** Completion math for the score dial and the per-segment rings. */
object Dial {
  /** One ring. [fill] is already clamped to 0..1 so an over-count can never gap or overdraw the dial. */
  class Segment(
    val name: String,
    val weight: Float,
    val fill: Float,
  )

  /**
   * done is clamped into 0..total: 12 of 10 gives 1.0 and -3 gives 0. A total of 0 or less returns
   * 0 instead of dividing.
   */
  fun fraction(
    done: Int,
    total: Int,
  ): Float = if (total <= 0) 0f else (done.coerceIn(0, total).toFloat() / total)

  /**
   * Rounded to nearest: 1 of 3 gives 33, 2 of 3 gives 67.
   */
  fun percent(
    done: Int,
    total: Int,
  ): Int = (fraction(done, total) * 100).roundToInt()

  /**
   * Segment order: labels outside Easy, Medium, Hard first, in the map's order, then Easy, Medium,
   * Hard where present. Labels with no total are skipped.
   */
  fun segments(by: Map<String, DiffCount>): List<Segment> {
    val known = listOf("Easy", "Medium", "Hard")
    val order = (by.keys - known) + known.filter { it in by }
    return order.mapNotNull { name ->
      val tally = by[name]?.takeIf { it.total > 0 } ?: return@mapNotNull null
      Segment(name, tally.total.toFloat(), fraction(tally.done, tally.total))
    }
  }
}
