/*
 * Builds the overlay pieces of the design system: a pill-shaped status banner, a host that shows
 * one banner message at a time, a modal bottom sheet with detents, a sheet header with text
 * actions, and a modifier that shrinks the content behind an open sheet. DsBannerHost reads the
 * message from a DsBannerState, which rememberDsBannerState keeps across recompositions. The host
 * animates the message in from the top and calls dismiss on that state when the timer runs out or
 * the action is tapped. DsDetentSheet wraps ModalBottomSheet and plays a haptic tick whenever the
 * sheet settles in a visible state different from the last one.
 */
package `fun`.harshit.core.ds

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

// ------------------------ Banner ------------------------
@Composable
public fun DsBanner(
    text: String,
    modifier: Modifier = Modifier,
    kind: DsBannerKind = DsBannerKind.Info,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    // Kind is shown only through colour and icon, because the text style and layout are the same
    // for every kind.
    val tint = when (kind) {
        DsBannerKind.Info -> violet
        DsBannerKind.Success -> ok
        DsBannerKind.Warning -> amber
        DsBannerKind.Error -> bad
    }
    // Warning and Error share the same icon, so tint alone tells them apart; dsPhosphorIcons()
    // picks between the two icon sets.
    val icon = when (kind) {
        DsBannerKind.Info -> if (dsPhosphorIcons()) DsPhosphor.Info.Fill else DsIcons.info
        DsBannerKind.Success -> if (dsPhosphorIcons()) DsPhosphor.CheckCircle.Fill else DsIcons.check
        DsBannerKind.Warning -> if (dsPhosphorIcons()) DsPhosphor.WarningCircle.Fill else DsIcons.warning
        DsBannerKind.Error -> if (dsPhosphorIcons()) DsPhosphor.WarningCircle.Fill else DsIcons.warning
    }

    // Merged semantics make the icon, text and action read as one node, and the polite live region
    // lets screen readers announce new banner text without cutting off current speech.
    Row(
        modifier = modifier
            .widthIn(max = 480.dp)
            .dsElevation(2, Ds.shape.pill)
            .clip(Ds.shape.pill)
            .background(Ds.surface.cell(1))
            .heightIn(min = Ds.size.minTouch)
            .padding(horizontal = Ds.space.l, vertical = Ds.space.s)
            .semantics(mergeDescendants = true) { liveRegion = LiveRegionMode.Polite },
        horizontalArrangement = Arrangement.spacedBy(Ds.space.m),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description because the text carries the message.
        DsIcon(icon = icon, contentDescription = null, tint = tint)
        Text(
            text = text,
            style = Ds.type.subhead,
            color = textHi,
            modifier = Modifier.weight(1f),
        )
        // The button appears only when both a label and a callback are given; either one alone
        // shows no action.
        if (actionLabel != null && onAction != null) {
            DsTextAction(label = actionLabel, onClick = onAction, emphasized = true)
        }
    }
}

@Composable
public fun DsBannerHost(
    state: DsBannerState,
    modifier: Modifier = Modifier,
) {
    val current: DsBannerMessage? = state.current
    // Holds the last non-null message so the exit animation still has content to draw after
    // current turns null.
    var shown by remember { mutableStateOf<DsBannerMessage?>(null) }

    // Runs during composition and only on non-null values, so shown is never cleared and keeps the
    // old text while the banner slides out.
    if (current != null) shown = current

    // Keyed by id, so a new message restarts the timer while recompositions with the same message
    // leave it running; a null message ends the effect at once.
    LaunchedEffect(current?.id) {
        val msg = current ?: return@LaunchedEffect
        delay(msg.durationMs)
        // Dismisses only if this message is still current, so a message that replaced it in the
        // meantime keeps its own full duration.
        if (state.current?.id == msg.id) state.dismiss()
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(start = Ds.space.l, top = Ds.space.s, end = Ds.space.l),
        contentAlignment = Alignment.TopCenter,
    ) {
        // Visibility follows current while the content draws shown, and -it moves the banner by
        // its full height above its slot.
        AnimatedVisibility(
            visible = current != null,
            enter = slideInVertically(animationSpec = Ds.motion.springStandard()) { -it } + fadeIn(animationSpec = Ds.motion.fadeIn()),
            exit = slideOutVertically(animationSpec = Ds.motion.springStandard()) { -it } + fadeOut(animationSpec = Ds.motion.fadeOut()),
        ) {
            shown?.let { msg ->
                DsBanner(
                    text = msg.text,
                    kind = msg.kind,
                    actionLabel = msg.actionLabel,
                    onAction = {
                        msg.onAction?.invoke()
                        state.dismiss()
                    },
                )
            }
        }
    }
}

// ------------------------ Modal bottom sheet (detents) ------------------------
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun DsDetentSheet(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    detents: Set<DsDetent> = setOf(DsDetent.Medium, DsDetent.Large),
    content: @Composable ColumnScope.() -> Unit,
) {
    val normalized = DsDetents.normalised(detents)
    // The normalised detent set decides whether the partially expanded stop is skipped.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = DsDetents.skipPartial(normalized))
    val view = LocalView.current
    // Starts equal to the current value, so the first run of the effect plays no tick; later
    // changes to a visible value tick once, and closing to Hidden stays silent.
    val lastValue = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(sheetState.currentValue) }
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.currentValue != lastValue.value) {
            lastValue.value = sheetState.currentValue
            if (sheetState.currentValue != SheetValue.Hidden) DsHaptic.segmentTick(view)
        }
    }

    val look = Look
    val scrimRaw = look.p.fx.scrim
    // A theme scrim value is turned into an Int and read as an ARGB colour; with no value the
    // scrim is black at 0.6 alpha in dark mode and 0.4 in light mode.
    val scrimColor = scrimRaw?.let { Color(it.toInt()) }
        ?: Color.Black.copy(alpha = if (look.p.dark) 0.6f else 0.4f)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        modifier = modifier,
        containerColor = Ds.surface.page(1),
        contentColor = textHi,
        shape = Ds.cshape.sheetTop,
        tonalElevation = 0.dp,
        scrimColor = scrimColor,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        // Content sees surface level 1, which matches the page(1) container colour.
        CompositionLocalProvider(LocalDsSurfaceLevel provides 1) {
            // The bottom padding plus the navigation bar and IME insets keep the content above the
            // system bars and the keyboard.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Ds.space.xl)
                    .navigationBarsPadding()
                    .imePadding(),
            ) {
                content()
            }
        }
    }
}

@Composable
public fun DsSheetHeader(
    title: String,
    modifier: Modifier = Modifier,
    leading: (() -> Unit)? = null,
    trailing: (() -> Unit)? = null,
    leadingLabel: String = "Cancel",
    trailingLabel: String = "Done",
    trailingEnabled: Boolean = true,
) {
    // The title is centred across the full width while the actions are pinned to the edges; the
    // 88dp side padding on the title keeps it from running under either action.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .padding(horizontal = Ds.space.s),
    ) {
        // Leading
        if (leading != null) {
            DsTextAction(label = leadingLabel, onClick = leading, modifier = Modifier.align(Alignment.CenterStart))
        }
        // Title centered
        Text(
            text = title,
            style = Ds.type.headline,
            color = textHi,
            maxLines = 1,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 88.dp)
                .semantics { heading() },
        )
        // Trailing
        if (trailing != null) {
            // The trailing action is emphasized and can be disabled, for example while a form is
            // invalid.
            DsTextAction(label = trailingLabel, onClick = trailing, enabled = trailingEnabled, emphasized = true, modifier = Modifier.align(Alignment.CenterEnd))
        }
    }
}

@Composable
public fun DsTextAction(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    emphasized: Boolean = false,
    color: Color = violet,
) {
    // The minimum touch size applies in both directions, so a short label such as "OK" still gets
    // a full-size hit area.
    Box(
        modifier = modifier
            .heightIn(min = Ds.size.minTouch)
            .widthIn(min = Ds.size.minTouch)
            .dsPressable(onClick = onClick, enabled = enabled, shape = Ds.shape.pill, role = Role.Button)
            .padding(horizontal = Ds.space.m),
        contentAlignment = Alignment.Center,
    ) {
        // A disabled action always uses textLo, whatever colour is passed in. A null fontWeight
        // keeps the weight of the chosen style.
        Text(
            text = label,
            style = if (emphasized) Ds.type.headline else Ds.type.bodyL,
            color = if (enabled) color else textLo,
            fontWeight = if (emphasized) FontWeight.SemiBold else null,
        )
    }
}

/**
 * composed gives each place the modifier is used its own animation state.
 */
public fun Modifier.dsScaleBehindSheet(sheetOpen: Boolean): Modifier = composed {
    // For example, an open sheet with calm off targets 0.94, while calm motion keeps the scale at
    // 1 even when the sheet is open.
    val target = if (sheetOpen && !Ds.motion.calm) 0.94f else 1f
    val scale by animateFloatAsState(
        targetValue = target,
        animationSpec = Ds.motion.springSheet(),
        label = "ds-behind-sheet",
    )
    Modifier.graphicsLayer {
        this.scaleX = scale
        this.scaleY = scale
    }
}

/**
 * remember returns the same state object on every recomposition, so the pending banner message is
 * not lost.
 */
@Composable
public fun rememberDsBannerState(): DsBannerState = remember { DsBannerState() }
