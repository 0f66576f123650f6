package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsTabs
import `fun`.harshit.core.ds.DsTopBar

/** The reader's tabs, in index order. */
internal val READER_TABS = listOf("Problem", "Insights", "Editorial", "My code", "AI coach")

/**
 * The problem reader's top bar: back, the similar-problems and open-in-browser actions, and the
 * reader's tabs below them.
 */
@Composable
internal fun ReaderTopBar(
    onBack: () -> Unit,
    onOpenSimilar: () -> Unit,
    onOpenInBrowser: () -> Unit,
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
) {
    DsTopBar(
        title = "Problem",
        onBack = onBack,
        actions = {
            DsButton("Similar", onOpenSimilar, style = DsButtonStyle.Ghost)
            DsButton("Open", onOpenInBrowser, style = DsButtonStyle.Ghost, contentDescription = "Open in browser")
        },
    )
    // The clamp keeps the highlighted tab within the labels even if the stored index is out of range.
    DsTabs(
        READER_TABS,
        selectedTab.coerceIn(0, READER_TABS.lastIndex),
        onTabSelected,
        modifier = Modifier.padding(horizontal = Ds.space.s),
    )
}
