/*
 * Keeps each tab's saveable UI state separate by wrapping the screen switch in a
 * SaveableStateProvider keyed by the tab index. Every argument passes unchanged to
 * MainActivityScreensLambda.
 */
package `fun`.harshit.leetcodecompanion

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.saveable.SaveableStateHolder
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.update.Updater

// Shows the selected tab's screen inside the holder, keyed by the tab index.
@Composable
internal fun BoxScope.MainActivityScreensWrapper(holder: SaveableStateHolder, api: Api, tabDelegate: MutableIntState, bar: List<Int>, lastBarDelegate: MutableIntState, activity: MainActivity, todayPageDelegate: MutableIntState, tokens: TokenStore, updater: Updater) {
                            // For example, leaving tab 3 for tab 5 and coming back restores the
                            // state saved under key 3, as long as the holder itself survives.
                            holder.SaveableStateProvider(MainActivityOnCreateBlock.currentTab(tabDelegate)) {
                                MainActivityScreensLambda(api, tabDelegate, bar, lastBarDelegate, activity, todayPageDelegate, tokens, updater)
                            }
}
