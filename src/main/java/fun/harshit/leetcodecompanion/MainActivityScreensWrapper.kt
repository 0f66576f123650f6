package `fun`.harshit.leetcodecompanion

import P.i0_2
import Y.c_2
import androidx.compose.runtime.Composable
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.update.Updater
import s.t_2

// Shows the selected tab's screen inside the holder, keyed by the tab index.
@Composable
internal fun t_2.MainActivityScreensWrapper(holder: c_2, api: Api, tabDelegate: i0_2, bar: List<Int>, lastBarDelegate: i0_2, activity: MainActivity, todayPageDelegate: i0_2, tokens: TokenStore, updater: Updater) {
                            // The key and the screen inside both read the same tabDelegate, so the
                            // key always matches the screen shown.
                            holder.c(MainActivityOnCreateBlock.currentTab(tabDelegate)) {
                                MainActivityScreensLambda(api, tabDelegate, bar, lastBarDelegate, activity, todayPageDelegate, tokens, updater)
                            }
}
