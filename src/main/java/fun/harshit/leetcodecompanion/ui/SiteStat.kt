/*
 * Per-site counts and flags that SiteSplit filters on enabled, connected and solved, then turns
 * into rows.
 */
package `fun`.harshit.leetcodecompanion.ui

data class SiteStat(
    val id: String,
    val name: String,
    val enabled: Boolean,
    val connected: Boolean,
    val solved: Int,
    val total: Int,
    val submissions: Int,
    val accepted: Int,
    val lastAt: String?,
    val canSubmit: Boolean,
    val hasHistory: Boolean,
    val streak: SiteStreak? = null,
)
