/*
 * Picks one screen composable from the current tab index and wires its callbacks into state shared
 * with MainActivityOnCreateBlock and MainActivity. Each tab change passes the same bar,
 * tabDelegate and lastBarDelegate to MainActivityOnCreateBlock.go, together with a target index.
 * Problem links are written to activity.openProblem as a slug paired with an optional second
 * value.
 */
package `fun`.harshit.leetcodecompanion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.ui.AlertsHub
import `fun`.harshit.leetcodecompanion.ui.AmbientScreen
import `fun`.harshit.leetcodecompanion.ui.InboxScreen
import `fun`.harshit.leetcodecompanion.ui.IntelScreen
import `fun`.harshit.leetcodecompanion.ui.LibraryScreen
import `fun`.harshit.leetcodecompanion.ui.PracticeHub
import `fun`.harshit.leetcodecompanion.ui.SettingsScreen
import `fun`.harshit.leetcodecompanion.ui.StatsScreen
import `fun`.harshit.leetcodecompanion.ui.TodayHub
import `fun`.harshit.leetcodecompanion.ui.WatchScreen
import `fun`.harshit.leetcodecompanion.ui.cheat.CheatScreen
import `fun`.harshit.leetcodecompanion.ui.study.StudyScreen
import `fun`.harshit.leetcodecompanion.update.Updater

// Screen content for the selected tab; tabs without a screen of their own show Settings.
@Composable
internal fun MainActivityScreensLambda(api: Api, tabDelegate: MutableIntState, bar: List<Int>, lastBarDelegate: MutableIntState, activity: MainActivity, todayPageDelegate: MutableIntState, tokens: TokenStore, updater: Updater) {
                                // Index 6, and any index outside 0..11, has no branch of its own,
                                // so it falls through to the Settings branch.
                                when (MainActivityOnCreateBlock.currentTab(tabDelegate)) {
                                    // Study passes to go whatever index m it chooses, rather than
                                    // a fixed target like the Watch, Ambient, Cheat and Settings
                                    // branches.
                                    8 -> StudyScreen(api, onStudy = { m -> MainActivityOnCreateBlock.go(bar, tabDelegate, lastBarDelegate, m) })
                                    // Inbox is the only screen here that fills the second half of
                                    // openProblem with its own value t; every other opener pairs
                                    // the slug with null.
                                    0 -> InboxScreen(api, onOpen = { slug, t -> activity.openProblem = slug to t })
                                    // The selected day lives in todayPageDelegate rather than
                                    // inside TodayHub, and it is read and written only through the
                                    // todayPage and setTodayPage helpers.
                                    1 -> TodayHub(api, MainActivityOnCreateBlock.todayPage(todayPageDelegate), onDay = { MainActivityOnCreateBlock.setTodayPage(todayPageDelegate, it) }, onOpen = { slug -> activity.openProblem = slug to null })
                                    2 -> PracticeHub(api, onOpen = { slug -> activity.openProblem = slug to null })
                                    3 -> LibraryScreen(api, onOpen = { slug -> activity.openProblem = slug to null })
                                    // hasToken is a lambda, so deviceToken is checked each time
                                    // AlertsHub calls it, not once when this branch composes.
                                    4 -> AlertsHub(api, hasToken = { tokens.deviceToken != null }, updater = updater)
                                    5 -> StatsScreen(api, onOpen = { slug -> activity.openProblem = slug to null })
                                    // IntelScreen receives no api; its callback hands k to
                                    // api.intelligence and returns that call's result.
                                    7 -> IntelScreen(onRunIntelligence = { k -> api.intelligence(k) })
                                    // Watch and Ambient (9 and 10) lead to each other; Cheat's
                                    // home and Settings go to 8 (Study).
                                    9 -> WatchScreen(api, onWatch = { MainActivityOnCreateBlock.go(bar, tabDelegate, lastBarDelegate, 10) })
                                    10 -> AmbientScreen(api, onHome = { MainActivityOnCreateBlock.go(bar, tabDelegate, lastBarDelegate, 9) })
                                    11 -> CheatScreen(api, onHome = { MainActivityOnCreateBlock.go(bar, tabDelegate, lastBarDelegate, 8) })
                                    else -> SettingsScreen(tokens, api, updater, onStudy = { MainActivityOnCreateBlock.go(bar, tabDelegate, lastBarDelegate, 8) })
                                }
}
