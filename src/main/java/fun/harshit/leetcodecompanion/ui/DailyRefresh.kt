/*
 * Refreshes the daily pager by calling its refresh from a coroutine.
 */
package `fun`.harshit.leetcodecompanion.ui

internal suspend fun refreshDailyPager(daily: Pager) {
    daily.refresh()
}
