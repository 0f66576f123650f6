/*
 * Builds navigation chrome for Compose screens: a back button, a scaffold whose large title
 * scrolls away into an inline bar, a static inline nav bar, and a bottom tab bar. The scaffold's
 * nested-scroll connection adds every consumed scroll delta into one float state. That state is
 * read only inside graphicsLayer and drawBehind lambdas, which set the large title's shift and
 * fade, the bar's backdrop and hairline, and the inline title's fade. Both bars place DsBackButton
 * at their start edge. The tab bar keeps at most five items and draws either as a full-width bar
 * or as a floating pill.
 */
package `fun`.harshit.core.ds

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlin.math.max

/**
 * Pill-shaped back control with a minimum height of barInline and a minimum width of minTouch. Its
 * click action is announced as "Back", and it shows an optional text label after the icon.
 */
@Composable
public fun DsBackButton(
    onClick: () -> Unit,
    label: String? = null,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .heightIn(min = Ds.layout.barInline)
            .widthIn(min = Ds.size.minTouch)
            .clip(Ds.shape.pill)
            .clickable(onClickLabel = "Back", role = Role.Button, onClick = onClick)
            .padding(horizontal = Ds.space.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon carries the "Back" description only when there is no label; with a label, the
        // Text's "Back to $label" description is what gets read.
        DsIcon(
            icon = if (dsPhosphorIcons()) DsPhosphor.caretLeft.regular else DsIcons.back,
            contentDescription = if (label == null) "Back" else null,
            tint = violet,
        )
        if (label != null) {
            // Long labels fall back to a plain "Back"; the full label stays in the description.
            val shortened = if (label.length > 12) "Back" else label
            Text(
                text = shortened,
                modifier = Modifier
                    .padding(start = Ds.space.xs)
                    .semantics { contentDescription = "Back to $label" },
                color = violet,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Ds.type.bodyL,
            )
        }
    }
}

/**
 * Children are stacked in draw order: content first, then the large title, then the inline bar
 * last, so the bar's translucent backdrop covers content that scrolls under it. Content receives a
 * top padding equal to the status inset plus the bar height, plus the measured large-title height
 * when not stacked.
 */
@Composable
public fun DsLargeTitleScaffold(
    title: String,
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null,
    backLabel: String? = null,
    trailing: @Composable RowScope.() -> Unit = {},
    belowTitle: (@Composable () -> Unit)? = null,
    statusBarInset: Boolean = true,
    content: @Composable (PaddingValues) -> Unit,
) {
    val density = LocalDensity.current
    // At large font scales the large title is skipped and only the inline title is shown.
    val stacked = ClarityType.stackAt(LocalConfiguration.current.fontScale)
    // The large title's upward shift stops at largeHeight plus this distance, and the DsTitleMath
    // alpha and fraction functions receive it together with the scroll offset.
    val collapsePx = with(density) { 56.dp.toPx() }
    // Kept as a state object rather than a delegate so the draw and layer lambdas read floatValue
    // themselves; scrolling then redraws without recomposing this function.
    val offset = remember { mutableFloatStateOf(0f) }
    // Starts at 0, so until the first onSizeChanged the content padding leaves out the large
    // title's height.
    var largeHeight by remember { mutableFloatStateOf(0f) }
    // Tracks how far the content has scrolled without consuming any of it.
    val connection = remember {
        object : NestedScrollConnection {
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                // Dragging content upward gives a negative consumed.y, so consumed.y = -30 takes
                // the offset from 0 to 30, and +40 afterwards clamps it to 0 rather than -10.
                // Returning Zero leaves every available delta to the parent.
                offset.floatValue = (offset.floatValue - consumed.y).coerceAtLeast(0f)
                return Offset.Zero
            }
        }
    }
    // With statusBarInset false the bar starts at the very top of the box and the status bar
    // height is not added anywhere.
    val statusTop = if (statusBarInset) {
        with(LocalDensity.current) { WindowInsets.statusBars.getTop(this).toDp() }
    } else {
        0.dp
    }
    val barInline = Ds.layout.barInline
    val margin = Ds.layout.margin()
    val page = Ds.surface.page(LocalDsSurfaceLevel.current)
    val barBottom = statusTop + barInline
    // Example: a 24dp inset, a 44dp bar and a title measured at 60dp give content a 128dp top
    // padding; when stacked it is 68dp.
    val contentTop = barBottom + if (stacked) 0.dp else with(density) { largeHeight.toDp() }
    Box(modifier.fillMaxSize().background(page)) {
        // The nested-scroll modifier wraps the whole content slot, so any scrollable placed inside
        // it feeds the connection.
        Box(modifier = Modifier.fillMaxSize().nestedScroll(connection)) {
            content(PaddingValues(top = contentTop))
        }
        if (!stacked) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = barBottom)
                    .onSizeChanged { largeHeight = it.height.toFloat() }
                    .graphicsLayer {
                        // The title moves up one pixel per scrolled pixel until the cap; for
                        // example, a 150px title with collapsePx of 147px stops moving once the
                        // offset passes 297px.
                        translationY = -offset.floatValue.coerceAtMost(largeHeight + collapsePx)
                        alpha = DsTitleMath.largeAlpha(offset.floatValue, collapsePx)
                    }
                    .padding(horizontal = margin)
                    .padding(bottom = Ds.space.s),
            ) {
                Text(
                    text = title,
                    modifier = Modifier.semantics { heading() },
                    color = textHi,
                    style = Ds.type.largeTitle,
                )
                if (belowTitle != null) {
                    Box(modifier = Modifier.padding(top = Ds.space.s)) {
                        belowTitle()
                    }
                }
            }
        }
        val lineColor = line
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind {
                    // A stacked layout has no large title to collapse, so its backdrop and
                    // hairline are always drawn at full strength.
                    val fraction = if (stacked) 1f else DsTitleMath.fraction(offset.floatValue, collapsePx)
                    drawRect(page.copy(alpha = 0.88f * fraction))
                    // The hairline is at least one pixel thick, and it is centred half a stroke
                    // above the bottom edge so the whole stroke stays inside the bar.
                    val stroke = max(1f, 0.5.dp.toPx())
                    drawLine(
                        color = lineColor.copy(alpha = fraction),
                        start = Offset(0f, size.height - stroke / 2f),
                        end = Offset(size.width, size.height - stroke / 2f),
                        strokeWidth = stroke,
                    )
                }
                .padding(top = statusTop)
                .heightIn(min = barInline),
        ) {
            // The 96dp side padding on the centred title leaves room for the back button on the
            // left and the trailing actions on the right.
            if (onBack != null) {
                DsBackButton(onBack, backLabel, Modifier.align(Alignment.CenterStart))
            }
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 96.dp)
                    .graphicsLayer {
                        alpha = if (stacked) 1f else DsTitleMath.inlineAlpha(offset.floatValue, collapsePx)
                    }
                    .then(
                        // Only one of the two titles is exposed to accessibility.
                        if (stacked) Modifier.semantics { heading() } else Modifier.clearAndSetSemantics { },
                    ),
                color = textHi,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Ds.type.headline,
            )
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = Ds.space.xs),
                verticalAlignment = Alignment.CenterVertically,
                content = trailing,
            )
        }
    }
}

/**
 * Fixed inline bar with the same layout as the scaffold's bar, but without a backdrop, a hairline
 * or any scroll behaviour. Its title is always exposed to accessibility as a heading.
 */
@Composable
public fun DsNavBar(
    title: String,
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null,
    backLabel: String? = null,
    trailing: @Composable RowScope.() -> Unit = {},
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = Ds.layout.barInline),
    ) {
        if (onBack != null) {
            DsBackButton(onBack, backLabel, Modifier.align(Alignment.CenterStart))
        }
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 96.dp)
                .semantics { heading() },
            color = textHi,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Ds.type.headline,
        )
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = Ds.space.xs),
            verticalAlignment = Alignment.CenterVertically,
            content = trailing,
        )
    }
}

/**
 * Items after the fifth are dropped, and selected is compared with positions in that shortened
 * list, so an index outside 0 to 4 highlights no tab. onSelect also fires when the current tab is
 * tapped again, but the haptic tick plays only on a change.
 */
@Composable
public fun DsTabBar(
    items: List<DsTabItem>,
    selected: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
    floating: Boolean = false,
) {
    val view = LocalView.current
    val shown = items.take(5)
    // The row is built once as a lambda taking a modifier, so the docked and floating layouts
    // differ only in the modifier passed in.
    val rowContent: @Composable (Modifier) -> Unit = { bar ->
        Row(modifier = bar.heightIn(min = Ds.layout.tabBar).height(IntrinsicSize.Min)) {
            shown.forEachIndexed { index, tab ->
                val isSelected = index == selected
                // The colour animation and the remembered interaction source are tied to each
                // tab's position in the loop, so reordering items moves that state to whichever
                // tab now sits at that position.
                val tint by animateColorAsState(
                    if (isSelected) violet else textLo,
                    Ds.motion.fadeIn(),
                    label = "ds-tab",
                )
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .heightIn(min = Ds.layout.tabBar)
                        .selectable(
                            selected = isSelected,
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = true,
                            role = Role.Tab,
                            onClick = {
                                if (!isSelected) DsHaptic.segmentTick(view)
                                onSelect(index)
                            },
                        )
                        .padding(horizontal = Ds.space.xs, vertical = Ds.space.xs),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box {
                        DsIcon(
                            icon = if (isSelected) tab.selectedIcon else tab.icon,
                            contentDescription = tab.contentDescription,
                            tint = tint,
                        )
                        // A zero or negative badge draws nothing. Counts above 99 collapse to
                        // text, so 7 shows "7" and 150 shows "99+"; the badge is nudged 10dp right
                        // and 4dp up from the icon's top-end corner.
                        if (tab.badge > 0) {
                            DsBadge(
                                Modifier
                                    .align(Alignment.TopEnd)
                                    .graphicsLayer {
                                        translationX = 10.dp.toPx()
                                        translationY = -4.dp.toPx()
                                    },
                                if (tab.badge > 99) "99+" else tab.badge.toString(),
                                bad,
                            )
                        }
                    }
                    Text(
                        text = tab.label,
                        color = tint,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = Ds.type.caption2,
                    )
                }
            }
        }
    }
    // The navigation-bar padding comes after dsMaterial in the chain, so whatever dsMaterial draws
    // also covers the system navigation area.
    if (!floating) {
        rowContent(
            modifier
                .fillMaxWidth()
                .dsMaterial(DsMaterial.Bar, edge = false)
                .navigationBarsPadding(),
        )
    } else {
        // In floating mode the caller's modifier, the insets and the margins go on an outer box,
        // while the pill itself is centred and capped at 480dp wide. dsElevation is applied before
        // the clip, so the clip does not cut it.
        val shape = Ds.shape.pill
        Box(
            modifier = modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = Ds.layout.margin(), vertical = Ds.space.s),
            contentAlignment = Alignment.Center,
        ) {
            rowContent(
                Modifier
                    .widthIn(max = 480.dp)
                    .fillMaxWidth()
                    .dsElevation(2, shape)
                    .clip(shape)
                    .background(Ds.surface.cell(1)),
            )
        }
    }
}
