/*
 * Pure helpers that pick a chip layout from measured widths: mode prefers one line (shared equally
 * by two or three similar chips), then a grid of two or more columns, otherwise wrapping.
 */
package `fun`.harshit.core.ds

import kotlin.math.max

internal object DsChipLayoutMath {
  const val MIN_TOUCH = 44f

  const val VISUAL_HEIGHT = 32f

  enum class Mode { OneLine, Share, Grid, Wrap }

  fun reportedWidth(measured: Int, minW: Int, maxW: Int): Int {
    // Taking the larger bound keeps coerceIn from throwing when maxW is below minW.
    val upper = max(minW, maxW)
    return measured.coerceIn(minW, upper)
  }

  fun offeredWidth(natural: Int, available: Int): Int =
    natural.coerceAtMost(available)

  fun cellWidth(available: Int, gap: Int, columns: Int): Int {
    if (columns <= 0) return available
    return ((available - (columns - 1) * gap) / columns).coerceAtLeast(0)
  }

  fun gridColumns(widths: List<Int>, available: Int, gap: Int): Int {
    val widest = widths.maxOrNull() ?: return 1
    if (widest <= 0) return 1
    // Every column but the last needs a trailing gap, so gap is added to both sides: available
    // 200, widest 60 and gap 10 give 210 / 70 = 3 columns.
    val columns = (available + gap) / (widest + gap)
    return columns.coerceIn(1, widths.size.coerceAtLeast(1))
  }

  fun maxLinesFor(fontScale: Float): Int = DsButtonMath.maxLinesFor(fontScale)

  fun fitsOneLine(widths: List<Int>, available: Int, gap: Int): Boolean {
    if (widths.isEmpty()) return true
    val required = widths.sum() + (widths.size - 1) * gap
    return required <= available
  }

  fun similarWidths(widths: List<Int>): Boolean {
    if (widths.size < 2) return true
    val ordered = widths.sorted()
    // Up to three chips are compared against the narrowest, and larger sets against the median;
    // for example, 40, 50, 90 fail because 90 exceeds 88.
    val typical = (if (ordered.size <= 3) ordered.first() else ordered[ordered.size / 2]).coerceAtLeast(1)
    return ordered.last() <= (typical * 2.2f).toInt()
  }

  fun shares(widths: List<Int>, available: Int, gap: Int): Boolean {
    val count = widths.size
    if (count !in 2..3 || !similarWidths(widths)) return false
    val cellWidth = cellWidth(available, gap, widths.size)
    return cellWidth >= (widths.maxOrNull() ?: 0)
  }

  fun mode(widths: List<Int>, available: Int, gap: Int): Mode = when {
    fitsOneLine(widths, available, gap) ->
      if (shares(widths, available, gap)) Mode.Share else Mode.OneLine
    similarWidths(widths) && gridColumns(widths, available, gap) >= 2 -> Mode.Grid
    else -> Mode.Wrap
  }
}
