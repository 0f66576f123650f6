/*
 * Holds the main screen's navigation state and passes it, with layout measurements, to
 * MainScaffold. invoke keeps two saveable ints: tab, the screen shown, and selectedTabIndex, the
 * highlighted bottom-nav item, both starting at Study (8). Every tab change goes through
 * selectTabWithIndex. The activity's navTick and openProblem drive effects that re-read token and
 * registration state and reset sub-state when a problem opens. The inbox unread count drives both
 * the Inbox badge and its accessibility text.
 */
package `fun`.harshit.leetcodecompanion

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Email
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Density
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.InboxStore
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.ui.LocalOpenSettings
import `fun`.harshit.leetcodecompanion.ui.WatchLaterProvider
import `fun`.harshit.leetcodecompanion.ui.study.reels.LocalOpenReels
import `fun`.harshit.leetcodecompanion.ui.study.reels.ReelsHome
import `fun`.harshit.leetcodecompanion.update.Updater
import kotlin.math.min

internal class MainActivityContent(
    private val activity: MainActivity,
    private val tokens: TokenStore,
    private val savedInstanceState: Bundle?,
    private val api: Api,
    private val updater: Updater,
) {
    @Composable
    operator fun invoke() {
        // Tab behind each bottom-nav item, in item order: 8 is Study, 0 is Inbox.
        val navOrder = remember { listOf(8, 1, 2, 3, 0) }
        val labels = listOf("Study", "Today", "Practice", "Library", "Inbox")
        val icons = listOf(DsIcons.home, DsIcons.calendar, DsIcons.play, DsIcons.book, Icons.Rounded.Email)
        // tab can hold a screen that is not on the bottom bar, such as 6 from openSettings.
        // selectedTabIndex is only written with tabs found in navOrder.
        val tab = rememberSaveable { mutableIntStateOf(8) }
        val selectedTabIndex = rememberSaveable { mutableIntStateOf(8) }
        val subTab = rememberSaveable { mutableIntStateOf(0) }
        val reelsSource = rememberSaveable { mutableStateOf(false) }
        val stateHolder = rememberSaveableStateHolder()
        // Settings is tab 6, which is not in navOrder, so opening it changes tab but the bar keeps
        // highlighting the last bottom-nav item.
        val openSettings: () -> Unit = remember { { selectItemSix(navOrder, tab, selectedTabIndex) } }
        val navigateReels: () -> Unit = remember { { writeFlag(reelsSource, true) } }
        // Keyed on navTick and the current tab, so tokens.hasToken() is read again after each
        // handled intent or tab switch. The value is null until the first read finishes.
        val hasToken =
            produceState<Boolean?>(null, activity.navTick, readTab(tab)) {
                value = tokens.hasToken()
            }
        // Jumps to Study once a token is found, but only on a fresh start with no problem open, so
        // restored state and problem deep links keep their tab.
        LaunchedEffect(hasToken.value) {
            if (hasToken.value == true && savedInstanceState == null && activity.openProblem == null) {
                selectTabWithIndex(navOrder, tab, selectedTabIndex, 8)
            }
        }
        // Runs for each handled intent. When a problem is open, it closes reels, resets subTab to
        // 0 and moves tab back to the highlighted bottom-nav item; for example, tab 6 with
        // selectedTabIndex 2 becomes 2.
        LaunchedEffect(activity.navTick) {
            if (activity.openProblem != null) {
                writeFlag(reelsSource, false)
                write(subTab, 0)
                selectTabWithIndex(navOrder, tab, selectedTabIndex, readTabIndex(selectedTabIndex))
            }
        }
        val openProblem = activity.openProblem
        // Back is intercepted only when no problem is open and Study is not showing. On Study, the
        // system handles back.
        BackHandler(openProblem == null && readTab(tab) != 8) {
            updateSelectedItems(navOrder, tab, selectedTabIndex)
        }
        val configuration = LocalConfiguration.current
        val density = LocalDensity.current
        val wide = configuration.screenWidthDp >= 600
        val imeBottom = WindowInsets.ime.getBottom(density)
        val navBottom = WindowInsets.navigationBars.getBottom(density)
        val imeVisible = imeBottom > 0
        // Uses plain remember rather than rememberSaveable, so it starts again at 0 after
        // recreation.
        val adaptiveScreen = remember { mutableIntStateOf(0) }
        // The registration flag is re-read on the same triggers as hasToken and is false until the
        // first read.
        val regOk =
            produceState(false, readTab(tab), activity.navTick) {
                value = tokens.registered
            }
        val inboxStore = remember { InboxStore(activity.applicationContext) }
        // Reading version.intValue here subscribes to it, so unread is recomputed whenever the
        // inbox store bumps the version.
        val inboxVersion = InboxStore.version.intValue
        val unread = remember(inboxVersion) { inboxStore.unread() }
        // movableContentOf keeps the detail and reels composition state when MainScaffold places
        // them at a different spot in the tree.
        val detail = remember { movableContentOf { modifier: Modifier -> ProblemDetail(api, activity, modifier) } }
        val reels = remember { movableContentOf { modifier: Modifier -> ReelsHome(activity, reelsSource, modifier) } }
        val screens: @Composable (PaddingValues) -> Unit = { padding ->
            TabScreens(api, updater, tab, navOrder, selectedTabIndex, regOk, subTab, stateHolder, activity, tokens, padding)
        }
        // Same density, with the font scale capped at 1.3.
        val navDensity = Density(density.density, min(density.fontScale, 1.3f))
        // The count badge appears only on the Inbox item, only when there are unread messages, and
        // only while a different tab is shown.
        val itemIcon: @Composable (Int) -> Unit = { i ->
            BadgedBox(
                badge = { if (navOrder[i] == 0 && unread > 0 && readTab(tab) != 0) Badge { Text("$unread") } },
            ) {
                Icon(icons[i], contentDescription = null)
            }
        }
        val itemLabel: @Composable (Int) -> Unit = { i -> Text(labels[i]) }
        val itemModifier: (Int) -> Modifier = { i -> itemSpan(navOrder, unread, tab, i) }
        CompositionLocalProvider(
            LocalOpenSettings provides openSettings,
            LocalOpenReels provides navigateReels,
        ) {
            // The Watch later controller every problem row's bookmark and the Queues tab read.
            WatchLaterProvider(api) {
            MainScaffold(
                configuration,
                wide,
                openProblem,
                density,
                imeVisible,
                imeBottom,
                navBottom,
                adaptiveScreen,
                api,
                navDensity,
                labels,
                navOrder,
                itemModifier,
                tab,
                selectedTabIndex,
                itemIcon,
                itemLabel,
                screens,
                reelsSource,
                reels,
                detail,
            )
            }
        }
    }

    /**
     * Gives the Inbox item the same unread text as its badge for accessibility, under the same
     * three conditions; every other item gets a plain Modifier.
     */
    private fun itemSpan(
        navOrder: List<Int>,
        inboxUnread: Int,
        tab: MutableIntState,
        it: Int,
    ): Modifier =
        when {
            navOrder[it] == 0 && inboxUnread > 0 && readTab(tab) != 0 ->
                Modifier.semantics { stateDescription = "$inboxUnread unread" }
            else -> Modifier
        }

    /**
     * Named read and write helpers for the two navigation ints, used by every selection path
     * below.
     */
    companion object {
        private fun readTab(state: MutableIntState): Int = state.intValue

        private fun writeTab(
            state: MutableIntState,
            value: Int,
        ) {
            state.intValue = value
        }

        private fun readTabIndex(state: MutableIntState): Int = state.intValue

        private fun writeTabIndex(
            state: MutableIntState,
            value: Int,
        ) {
            state.intValue = value
        }
    }

    /**
     * tab is always written. selectedTabIndex is written only for a tab in navOrder, so it keeps
     * the last bottom-nav choice while an off-bar tab like 6 is shown.
     */
    private fun selectTabWithIndex(
        navOrder: List<Int>,
        tab: MutableIntState,
        selectedTabIndex: MutableIntState,
        index: Int,
    ) {
        writeTab(tab, index)
        if (navOrder.contains(index)) writeTabIndex(selectedTabIndex, index)
    }

    private fun selectItemSix(
        navOrder: List<Int>,
        tab: MutableIntState,
        selectedTabIndex: MutableIntState,
    ) {
        selectTabWithIndex(navOrder, tab, selectedTabIndex, 6)
    }

    /**
     * Back from a bottom-nav tab goes to Study, while back from an off-bar tab returns to the
     * highlighted item. For example, Settings (6) with selectedTabIndex 3 goes to Library (3), and
     * a second back goes to Study (8).
     */
    private fun updateSelectedItems(
        navOrder: List<Int>,
        tab: MutableIntState,
        selectedTabIndex: MutableIntState,
    ) {
        selectTabWithIndex(
            navOrder,
            tab,
            selectedTabIndex,
            if (navOrder.contains(readTab(tab))) 8 else readTabIndex(selectedTabIndex),
        )
    }

    private fun write(
        state: MutableIntState,
        value: Int,
    ) {
        state.intValue = value
    }

    /**
     * navigateReels calls this with true to show reels, and the navTick effect calls it with false
     * when a problem opens.
     */
    private fun writeFlag(
        state: MutableState<Boolean>,
        value: Boolean,
    ) {
        state.value = value
    }
}
