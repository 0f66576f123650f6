package `fun`.harshit.core.ds

/**
 * Container math for segmented tracks: thumb height, centring, segment widths
 * and segment positions.
 */
internal object DsSegmentMath {
  /**
   * Thumb height for a row: the row minus both margins, but at least [base],
   * capped at the row itself.
   */
  fun trackHeight(rowHeight: Float, base: Float, margin: Float): Float =
    maxOf(base, rowHeight - margin * 2f).coerceAtMost(maxOf(rowHeight, 0f))

  /** Vertical centre of a fixed-height thumb. */
  fun centre(total: Float, h: Float): Float = ((total - h) / 2f).coerceAtLeast(0f)

  /** One segment's width in the track. */
  fun segmentWidth(total: Float, inset: Float, count: Int): Float =
    if (count > 0) ((total - 2f * inset) / count).coerceAtLeast(0f) else 0f

  /** A segment's leading edge: inset + index × width. */
  fun segmentX(index: Int, segW: Float, inset: Float, count: Int): Float =
    inset + segW * index.coerceIn(0, (count - 1).coerceAtLeast(0))

  /** Thumb box from its fixed start edge. */
  fun thumb(x: Float, w: Float, inset: Float): Pair<Float, Float> =
    (x + inset) to (w - 2f * inset).coerceAtLeast(0f)
}
