/*
 * Current and longest streak lengths, with the last active day if known.
 */
package `fun`.harshit.leetcodecompanion.ui

data class SiteStreak(
    val current: Int,
    val longest: Int,
    val lastDay: String?,
)
