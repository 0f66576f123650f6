/*
 * Holds a list of site profiles alongside one totals difficulty split.
 */
package `fun`.harshit.leetcodecompanion.ui

data class ProfilesData(
    val sites: List<SiteProfile>,
    val totals: DiffSplit,
)
