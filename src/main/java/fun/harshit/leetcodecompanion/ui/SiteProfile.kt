/*
 * Holds one site's solved and catalog difficulty splits, its connection and user, whether it can
 * sync or submit, and an optional streak.
 */
package `fun`.harshit.leetcodecompanion.ui

data class SiteProfile(
    val id: String,
    val name: String,
    val solved: DiffSplit,
    val catalog: DiffSplit,
    val connected: Boolean,
    val user: String?,
    val canSync: Boolean,
    val canSubmit: Boolean,
    val streak: SiteStreak? = null,
)
