package `fun`.harshit.core.ds

/**
 * Large → inline title morph. Shared arithmetic so the title column and the bar use the same
 * collapse range.
 */
object DsTitleMath {
    /** How far (dp) the title travels up/fades before snapping inline. */
    const val COLLAPSE_DP = 56

    /** Pure: [offsetPx] scrolled down, collapse happens over [collapsePx]. → 0 big … 1 inline. */
    fun fraction(offsetPx: Float, collapsePx: Float): Float = when {
        // A zero or negative range counts as fully collapsed instead of dividing by zero.
        // inlineAlpha: f 0.7 → 0.5. largeAlpha reaches 0 at f ≈ 0.714.
        collapsePx <= 0f -> 1f
        else -> (offsetPx / collapsePx).coerceIn(0f, 1f)
    }

    /** The inline bar content fades in only after the big title has left (f ≥ 0.4). */
    fun inlineAlpha(offsetPx: Float, collapsePx: Float): Float =
        ((fraction(offsetPx, collapsePx) - 0.4f) / 0.6f).coerceIn(0f, 1f)

    /** The in-flow large title fades out over f 0 → ~0.7. */
    fun largeAlpha(offsetPx: Float, collapsePx: Float): Float =
        (1f - fraction(offsetPx, collapsePx) * 1.4f).coerceIn(0f, 1f)
}
