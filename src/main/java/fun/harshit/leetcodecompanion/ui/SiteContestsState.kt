/*
 * Sealed states for fetching a contest list: loading, loaded contests, failure with a message, or
 * unavailable.
 */
package `fun`.harshit.leetcodecompanion.ui

sealed interface SiteContestsState {
    data object Loading : SiteContestsState
    data class Ready(val list: List<SiteContest>) : SiteContestsState
    data class Failed(val message: String) : SiteContestsState
    data object Unavailable : SiteContestsState
}
