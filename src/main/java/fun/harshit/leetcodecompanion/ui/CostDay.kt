package `fun`.harshit.leetcodecompanion.ui

/** One day of model spend in INR, with its cost rows. */
data class CostDay(
    val day: String,
    val inr: Double,
    val rows: List<CostRow>,
)
