package `fun`.harshit.leetcodecompanion

import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.ui.QuestionDetail
import `fun`.harshit.leetcodecompanion.ui.bg
import `fun`.harshit.leetcodecompanion.update.Updater

/** The app's one screen: the tabs, the open problem over them and the reels. */
@Composable
fun MainScreen(activity: MainActivity, tokens: TokenStore, savedInstanceState: Bundle?, api: Api, updater: Updater) =
    MainActivityContent(activity, tokens, savedInstanceState, api, updater)()

/**
 * Opens screen [target]: [tab] shows it, and [lastBar] remembers it when it is one of the bar's items, so that the
 * bar keeps its selection while a screen outside the bar (Settings, Stats ...) is shown.
 */
internal fun go(bar: List<Int>, tab: MutableState<Int>, lastBar: MutableState<Int>, target: Int) {
    tab.value = target
    if (target in bar) lastBar.value = target
}

/** The tab state as the screens' lambda reads and moves it. */
internal object MainActivityOnCreateBlock {
    fun currentTab(tab: MutableIntState): Int = tab.intValue

    fun go(bar: List<Int>, tab: MutableIntState, lastBar: MutableIntState, target: Int) =
        `fun`.harshit.leetcodecompanion.go(bar, tab, lastBar, target)

    fun todayPage(page: MutableIntState): Int = page.intValue

    fun setTodayPage(page: MutableIntState, value: Int) {
        page.intValue = value
    }
}

/**
 * The bar (a side rail when [wide]) around the tab screens, with the reels and the open problem drawn over them.
 * The bar hides while the keyboard is up.
 */
@Composable
internal fun MainScaffold(
    configuration: Configuration,
    wide: Boolean,
    openProblem: Pair<String, String?>?,
    density: Density,
    imeVisible: Boolean,
    imeBottom: Int,
    navBottom: Int,
    adaptiveScreen: MutableIntState,
    api: Api,
    navDensity: Density,
    labels: List<String>,
    navOrder: List<Int>,
    itemModifier: (Int) -> Modifier,
    tab: MutableIntState,
    selectedTabIndex: MutableIntState,
    itemIcon: @Composable (Int) -> Unit,
    itemLabel: @Composable (Int) -> Unit,
    screens: @Composable (PaddingValues) -> Unit,
    reelsSource: MutableState<Boolean>,
    reels: @Composable (Modifier) -> Unit,
    detail: @Composable (Modifier) -> Unit,
) {
    val barPx = remember { mutableStateOf(0) }
    adaptiveScreen.intValue = configuration.screenWidthDp
    Box(Modifier.fillMaxSize().background(bg)) {
        if (wide) {
            Row(Modifier.fillMaxSize()) {
                CompositionLocalProvider(LocalDensity provides navDensity) {
                    TabBarContent(labels, navOrder, itemModifier, tab, selectedTabIndex, itemIcon, itemLabel)()
                }
                Box(Modifier.weight(1f).fillMaxSize()) { screens(PaddingValues()) }
            }
        } else {
            Column(Modifier.fillMaxSize()) {
                Box(Modifier.weight(1f).fillMaxSize()) {
                    screens(PaddingValues(bottom = if (imeVisible) with(density) { (imeBottom - navBottom).coerceAtLeast(0).toDp() } else with(density) { 0.toDp() }))
                }
                if (!imeVisible) {
                    CompositionLocalProvider(LocalDensity provides navDensity) {
                        BarContent(barPx, labels, navOrder, itemModifier, tab, selectedTabIndex, itemIcon, itemLabel)()
                    }
                }
            }
        }
        // The reels cover the tabs; a problem opened from them is drawn over the reels, which pause meanwhile.
        if (reelsSource.value) ProblemReelsContent({ reels(Modifier.fillMaxSize()) }, openProblem)()
        // The detail covers the tab under it, for the eye and for taps.
        if (openProblem != null) ProblemDetailContent({ detail(Modifier.fillMaxSize().background(bg).pointerInput(Unit) {}) }, openProblem)()
    }
}

/**
 * The selected tab's screen, kept in [stateHolder] under its index so that each tab keeps its state. A deep link
 * (activity.navTick) moves to the tab and Today page that it names.
 */
@Composable
internal fun TabScreens(
    api: Api,
    updater: Updater,
    tab: MutableIntState,
    navOrder: List<Int>,
    selectedTabIndex: MutableIntState,
    regOk: State<Boolean>,
    subTab: MutableIntState,
    stateHolder: SaveableStateHolder,
    activity: MainActivity,
    tokens: TokenStore,
    padding: PaddingValues,
) {
    LaunchedEffect(activity.navTick) {
        activity.navTab?.let { go(navOrder, tab, selectedTabIndex, it) }
        activity.navTodayPage?.let { subTab.intValue = it }
    }
    Box(Modifier.fillMaxSize().padding(padding)) {
        MainActivityScreensWrapper(stateHolder, api, tab, navOrder, selectedTabIndex, activity, subTab, tokens, updater)
    }
}

/** The open problem's detail; back closes it. */
@Composable
internal fun ProblemDetail(api: Api, activity: MainActivity, modifier: Modifier) {
    val (slug, company) = activity.openProblem ?: return
    Box(modifier) { QuestionDetail(api, slug, company, onBack = { activity.openProblem = null }) }
}
