/*
 * Returns a composable ColumnScope lambda that stacks labelled samples of the design-system
 * components, with a footnote-styled Text heading each section. The lambda captures the six state
 * holders and two callbacks. Interactive samples such as the chip, list-row toggle, tabs,
 * segmented controls and search field read their value from a holder and write user changes back
 * into it. Recomposition re-reads those holders, so a write redraws the affected sample. Most
 * click handlers are empty lambdas; only the Alert and Sheet buttons reach the caller.
 */
package `fun`.harshit.core.ds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Column content of the restyled showcase: buttons, chips, grouped rows, tabs and
 * segments, search/progress/badge/avatar/menu, swipe actions, states, overlays and header.
 * The state holders come from the caller so their values survive recomposition.
 */
internal fun DsRestyledShowcaseLambda(
    chipDelegate: MutableIntState,
    onDelegate: MutableState<Boolean>,
    tabDelegate: MutableIntState,
    segDelegate: MutableState<String>,
    slideDelegate: MutableIntState,
    queryDelegate: MutableState<String>,
    onAlert: () -> Unit,
    onSheet: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Text("Buttons", color = textLo, style = Ds.type.footnote)
    Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        // The three buttons in this row differ only in their style argument; this one uses the
        // default style.
        DsButton("Filled", {})
        DsButton("Tinted", {}, style = DsButtonStyle.Tonal)
        DsButton("Plain", {}, style = DsButtonStyle.Ghost)
    }
    Row(
        modifier = Modifier.padding(top = Ds.space.s),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
    ) {
        DsButton("Delete", {}, style = DsButtonStyle.Danger)
        // Passes enabled = false with the default style, so the disabled look sits beside the
        // Danger button.
        DsButton("Disabled", {}, enabled = false)
    }
    Text("Chips: one line, never wrapping text", modifier = Modifier.padding(top = Ds.space.m), color = textLo, style = Ds.type.footnote)
    DsChipRow {
        // Selection comes from comparing chipDelegate with 0, and the click stores 0. This chip is
        // the only writer of chipDelegate shown here, so once tapped it stays selected.
        DsChip("All", selected = chipDelegate.intValue == 0, onClick = { chipDelegate.intValue = 0 })
    }
    Text("Compact sizes: button 44 / secondary 40, pill 32, row 52, segmented 32, nav bar 44 (touch stays 48 by hit-slop)", color = textLo, style = Ds.type.caption1)
    DsChipFlow {}
    DsChipFlow {}
    DsChipFlow {}
    Text("Grouped rows (DsListRow in an inset group)", modifier = Modifier.padding(top = Ds.space.m), color = textLo, style = Ds.type.footnote)
    DsInsetGroup(level = 0) {
        // The checked value comes from onDelegate.value and each change is written back to it, so
        // the switch follows the shared holder.
        DsListRow("Notifications", checked = onDelegate.value, onCheckedChange = { onDelegate.value = it })
    }
    DsCard {}
    Text("Tabs and segments", modifier = Modifier.padding(top = Ds.space.m), color = textLo, style = Ds.type.footnote)
    DsTabs(listOf("Day", "Week", "Month", "Year"), tabDelegate.intValue, { tabDelegate.intValue = it })
    DsSegmented(listOf("a" to "Left", "b" to "Right"), segDelegate.value, { segDelegate.value = it })
    SlidingSegments(3, slideDelegate.intValue, { slideDelegate.intValue = it }, 32.dp, { "Option ${it + 1}" }) { _, _ -> }
    Text("Search, progress, badge, avatar, menu", modifier = Modifier.padding(top = Ds.space.m), color = textLo, style = Ds.type.footnote)
    DsSearchField(queryDelegate.value, { queryDelegate.value = it })
    DsProgress(0.6f)
    Row(
        horizontalArrangement = Arrangement.spacedBy(Ds.space.m),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A badge with a count sits next to one built only from defaults, so both forms show side
        // by side.
        DsBadge(text = "3")
        DsBadge()
        // Both avatars use Ds.layout.avatarList as their size and differ only in the name and the
        // second argument.
        Avatar("Asha", "family", Ds.layout.avatarList)
        Avatar("Ben", "", Ds.layout.avatarList)
        // The third item passes true as a positional third argument, while the other two leave
        // that parameter at its default.
        DsMenu(
            listOf(
                DsMenuItem("Edit", {}, icon = DsIcons.Edit),
                DsMenuItem("Share", {}, icon = DsIcons.Share),
                DsMenuItem("Delete", {}, true, icon = DsIcons.Delete),
            ),
        )
    }
    Text("Swipe actions", modifier = Modifier.padding(top = Ds.space.m), color = textLo, style = Ds.type.footnote)
    DsSwipeRow(
        startAction = DsSwipeAction("Done", DsIcons.Check, ok, {}),
        endAction = DsSwipeAction("Delete", DsIcons.Delete, bad, {}),
    ) {}
    Text("States", modifier = Modifier.padding(top = Ds.space.m), color = textLo, style = Ds.type.footnote)
    DsEmpty(
        "\uD83D\uDCED",
        "Nothing here yet",
        message = "New messages will appear here.",
        actionLabel = "Check for mail",
        onAction = {},
    )
    DsError("Could not reach the server.", onRetry = {})
    DsShimmer()
    Text("Overlays and header", modifier = Modifier.padding(top = Ds.space.m), color = textLo, style = Ds.type.footnote)
    Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        // Alert and Sheet pass their clicks straight to onAlert and onSheet, so showing the
        // overlay is up to the caller that supplies those callbacks.
        DsButton("Alert", onAlert, style = DsButtonStyle.Tonal)
        DsButton("Sheet", onSheet, style = DsButtonStyle.Tonal)
    }
    DsTopBar("Detail title", onBack = {}) {}
}
