package `fun`.harshit.leetcodecompanion.ui

/** Weighted points together with their total, mean, standard deviation and median. */
class Weighted(
    val pts: List<Pair<Double, Double>>,
    val total: Double,
    val mean: Double,
    val sd: Double,
    val median: Double,
)
