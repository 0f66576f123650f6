/*
 * Supplies extra design-system pieces: a swipe row that fires actions with haptics and optional
 * undo snackbars, a count-up number, long-press context menus, a chip-driven dropdown, small text
 * helpers and a revealed column. The swipe row turns a SwipeToDismissBox state into action
 * triggers and paints the background for whichever direction is being swiped. Context menus split
 * state from trigger: DsContextMenu remembers a DsContextMenuState, the dsContextMenu modifier's
 * long press sets its open flag, and DsMenuPopup reads and clears that same flag.
 */
package `fun`.harshit.core.ds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlin.math.max

/** Keyboard options for decimal number fields. */
val DsDecimalKb = KeyboardOptions(keyboardType = KeyboardType.Decimal)

/** Keyboard options for whole number fields. */
val DsIntKb = KeyboardOptions(keyboardType = KeyboardType.Number)

/**
 * Each swipe direction is enabled only when its action is non-null. The confirm callback returns
 * !enabled, so with enabled true the row springs back after firing, and with the default false it
 * stays dismissed.
 */
@Composable
fun DsSwipeRow(
    modifier: Modifier = Modifier,
    startAction: DsSwipeAction? = null,
    endAction: DsSwipeAction? = null,
    enabled: Boolean = false,
    /** The end-to-start action under the name some callers give it. */
    action: DsSwipeAction? = null,
    content: @Composable () -> Unit,
) {
    // An explicit endAction wins. The action alias is used only when endAction is null.
    @Suppress("NAME_SHADOWING") val endAction = endAction ?: action
    val view = LocalView.current
    val snack = LocalDsSnackbar.current
    val density = LocalDensity.current
    // The swipe state and its confirm lambda are remembered once. Reading actions through
    // rememberUpdatedState lets a later recomposition's actions fire instead of those from the
    // first composition.
    val currentStart by rememberUpdatedState(startAction)
    val currentEnd by rememberUpdatedState(endAction)
    val state = rememberSwipeToDismissBoxState(
        confirmValueChange = { dir ->
            val action = when (dir) {
                SwipeToDismissBoxValue.StartToEnd -> currentStart
                SwipeToDismissBoxValue.EndToStart -> currentEnd
                else -> null
            }
            if (action != null) {
                // The confirm haptic plays before the action's own side effects run.
                Ds.confirm(view)
                action.onTrigger()
                // An undo button appears only when both undoMessage and onUndo are set, with the
                // label defaulting to "Undo". A message alone gives a plain snackbar, and no
                // message gives none.
                if (action.undoMessage != null && action.onUndo != null) snack.say(action.undoMessage, action.undoLabel ?: "Undo", action.onUndo)
                else if (action.undoMessage != null) snack.say(action.undoMessage)
                !enabled // snap back when set, otherwise stay dismissed
            } else {
                // A change to Settled, or to a direction without an action, is refused.
                false
            }
        },
        // Threshold is at least the design swipe distance or 40% of the width, capped at 95%.
        positionalThreshold = { distance ->
            max(with(density) { Ds.size.swipeThreshold.toPx() }, 0.4f * distance).coerceAtMost(distance * 0.95f)
        },
    )
    // Keyed on targetValue, so feedback plays each time the target changes to a dismissed value,
    // i.e. when the swipe crosses the threshold in either direction. Falling back to Settled plays
    // nothing.
    LaunchedEffect(state.targetValue) {
        if (state.targetValue != SwipeToDismissBoxValue.Settled) {
            if (dsClarity()) DsHaptic.threshold(view, true) else Ds.tick(view)
        }
    }
    SwipeToDismissBox(
        state = state,
        backgroundContent = {
            val dir = state.dismissDirection
            val action = when (dir) {
                // The background recomposes on its own, so it reads the parameters directly rather
                // than the updated-state copies.
                SwipeToDismissBoxValue.StartToEnd -> startAction
                SwipeToDismissBoxValue.EndToStart -> endAction
                else -> null
            }
            if (action != null) {
                // Armed means the swipe is past the threshold. Without clarity mode, this deepens
                // the tint from 0.18 to 0.32 alpha.
                val armed = state.targetValue != SwipeToDismissBoxValue.Settled
                val clarity = dsClarity()
                // Clarity mode uses the full action colour, a rectangular shape and dsReadableOn
                // for the foreground. Otherwise the translucent tint is drawn in the medium shape
                // with onTint text.
                val background = if (!clarity) action.color.copy(alpha = if (armed) 0.32f else 0.18f) else action.color
                val foreground = if (clarity) dsReadableOn(action.color) else onTint(action.color)
                // The icon and label sit against the edge the swipe uncovers: the start for a
                // start-to-end swipe, otherwise the end.
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(background, if (clarity) RectangleShape else Ds.shape.medium)
                        .padding(horizontal = Ds.space.l),
                    contentAlignment = if (dir == SwipeToDismissBoxValue.StartToEnd) Alignment.CenterStart else Alignment.CenterEnd,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        DsIcon(action.icon, contentDescription = null, tint = foreground)
                        Text(action.label, color = foreground, style = Ds.type.label)
                    }
                }
            }
        },
        modifier = modifier,
        enableDismissFromStartToEnd = startAction != null,
        enableDismissFromEndToStart = endAction != null,
    ) { content() }
}

/** Counts up from zero to [value] once shown, re-targeting whenever [value] changes. */
@Composable
fun DsCountUp(
    value: Float,
    modifier: Modifier = Modifier,
    style: TextStyle = Ds.type.heading,
    color: Color = TextHi,
    format: (Float) -> String = { it.toInt().toString() },
) {
    // The target starts at 0 and the effect then sets it to value, so DsAnimatedNumber animates up
    // from zero on first show. Later changes of value animate from the previous target.
    var target by remember { mutableFloatStateOf(0f) }
    LaunchedEffect(value) { target = value }
    DsAnimatedNumber(value = target, modifier = modifier, style = style, color = color, format = format)
}

/** Remembers a [DsContextMenuState] for use with [dsContextMenu]. */
@Composable
fun rememberDsContextMenu(): DsContextMenuState = remember { DsContextMenuState() }

/**
 * Attaches a long-press menu trigger to any composable without imposing its own layout.
 *
 * This is lower-level than [DsContextMenu].
 */
fun Modifier.dsContextMenu(
    state: DsContextMenuState,
    onClick: () -> Unit = {},
    shape: Shape = Ds.shape.medium,
    onClickLabel: String? = null,
    longClickLabel: String = "More options",
    scale: Float = 0.985f,
): Modifier =
    dsPressable(
        onClick,
        true,
        shape,
        Role.Button,
        onClickLabel,
        scale,
        { state.open = true },
        longClickLabel,
    )

/** Wraps [content] with a long-press menu showing [items]. */
@Composable
fun DsContextMenu(
    items: List<DsMenuItem>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    shape: Shape = Ds.shape.medium,
    label: String = "More options",
    content: @Composable () -> Unit,
) {
    // The state is remembered per call, so each wrapped item has its own open flag.
    val state = rememberDsContextMenu()
    Box(
        modifier = modifier.dsContextMenu(state, onClick, shape, longClickLabel = label),
    ) {
        content()
        // The popup is placed inside the same Box after the content, so it anchors to the wrapped
        // item. Dismissing resets the flag the long press set.
        DsMenuPopup(
            expanded = state.open,
            onDismiss = { state.open = false },
            items = items,
        )
    }
}

/** A chip showing the selected option that opens a dropdown of [options]. */
@Composable
fun <T> DsChipMenu(
    label: String,
    selected: T,
    options: List<T>,
    onSelect: (T) -> Unit,
    modifier: Modifier = Modifier,
    optionLabel: (T) -> String = { it.toString() },
) {
    // The open flag is local to this chip and is not hoisted.
    var open by remember { mutableStateOf(false) }
    Box(modifier) {
        // The chip is never drawn as selected. It shows the current option with a down arrow, and
        // its content description joins the label and the current option.
        DsChip(
            text = "${optionLabel(selected)} ▾",
            selected = false,
            onClick = { open = true },
            contentDescription = "$label, ${optionLabel(selected)}",
        )
        DropdownMenu(
            expanded = open,
            onDismissRequest = { open = false },
            shape = dsMenuShape(),
            containerColor = dsMenuColor(),
            tonalElevation = 0.dp,
        ) {
            // The checked row is found by equality, so every option equal to selected gets the
            // violet text and the check mark.
            options.forEach { opt ->
                val sel = opt == selected
                // Clicking closes the menu and then reports the option. heightIn keeps each row at
                // least the minimum touch size.
                DropdownMenuItem(
                    text = {
                        Text(
                            optionLabel(opt),
                            style = Ds.type.body,
                            color = if (sel) Violet else TextHi,
                        )
                    },
                    onClick = { open = false; onSelect(opt) },
                    modifier = Modifier.heightIn(min = Ds.size.minTouch),
                    trailingIcon = if (sel) ({ Text("✓", color = Violet) }) else null,
                )
            }
        }
    }
}

/** A dim supporting label. */
@Composable
fun DsRowLabel(text: String) {
    // Caption style in the low-emphasis text colour, with no modifier parameter.
    Text(text, color = TextLo, style = Ds.type.caption)
}

/** A section/panel heading. */
@Composable
fun DsPanelTitle(text: String, modifier: Modifier = Modifier) {
    // Uses the heading style with the theme's default text colour.
    Text(text, style = Ds.type.heading, modifier = modifier)
}

/** A small violet section divider label. */
@Composable
fun DsSubhead(text: String, modifier: Modifier = Modifier) {
    // Label style tinted violet.
    Text(text, style = Ds.type.label, color = Violet, modifier = modifier)
}

/** A single dim caption line for explanatory text. */
@Composable
fun DsHint(text: String, modifier: Modifier = Modifier, color: Color = TextLo) {
    // Defaults to TextLo, but the colour can be overridden.
    Text(text, style = Ds.type.caption, color = color, modifier = modifier)
}

/** Plays [dsEnterOnce] once with a [Ds.space.m] offset. */
fun Modifier.dsReveal(): Modifier = dsEnterOnce(offsetY = Ds.space.m, scale = false)

/** A column revealed as a whole via [dsReveal]. */
@Composable
fun DsRevealColumn(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // dsReveal is applied to the Column's own modifier before dsSize, so the column animates in as
    // one block rather than child by child.
    Column(
        modifier.dsReveal().dsSize(),
        content = content,
    )
}
