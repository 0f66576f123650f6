package `fun`.harshit.leetcodecompanion.ui

/** Day-bar scale relative to the busiest day (`maxTotal`). A non-zero
 * direction is floored at 1% so its share stays visible without inflating a
 * small day into a large bar. */
internal object MeterBars {
    /**
     * Example: maxTotal 1000 and bytes 3 give 0.003, raised to 0.01. Bytes above maxTotal cap at
     * 1.
     */
    private fun fraction(maxTotal: Long, bytes: Long): Float =
        if (bytes <= 0) 0f
        else
            (bytes.toDouble() / maxTotal.toDouble())
                .coerceIn(0.01, 1.0)
                .toFloat()

    /** The two bar fractions for one day: how much of full scale each direction takes. */
    fun fractions(
        d: MeterDay,
        maxTotal: Long,
    ): Pair<Float, Float> =
        if (maxTotal <= 0) 0f to 0f
        else fraction(maxTotal, d.up) to fraction(maxTotal, d.down)
}
