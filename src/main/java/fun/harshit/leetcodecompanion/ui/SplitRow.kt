/*
 * One display row: solved out of total, today's count, a bar value, two percentages, an optional
 * streak.
 */
package `fun`.harshit.leetcodecompanion.ui

data class SplitRow(
    val id: String, val name: String, val short: String,
    val solved: Int, val total: Int, val today: Int,
    val bar: Float,
    val catalogPct: Int,          // catalog coverage, 0..100
    val share: Int,               // % of your current mix
    val streak: SiteStreak? = null,
)
