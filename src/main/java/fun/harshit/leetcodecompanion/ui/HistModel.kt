package `fun`.harshit.leetcodecompanion.ui

/**
 * Everything the histogram draws: the weighted data, the bar heights and the two curves.
 */
class HistModel(
    val w: Weighted,
    val bars: DoubleArray,      // bar height per bin
    val kde: List<Pair<Double, Double>>,   // kernel density curve points
    val normal: List<Pair<Double, Double>>, // reference distribution curve points
)
