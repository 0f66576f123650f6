/*
 * Loading and Unavailable carry no data; only Ready holds rows.
 */
package `fun`.harshit.leetcodecompanion.ui

sealed interface SiteSplitState {
    data object Loading : SiteSplitState
    data class Ready(val rows: List<SplitRow>) : SiteSplitState
    data object Unavailable : SiteSplitState
}
