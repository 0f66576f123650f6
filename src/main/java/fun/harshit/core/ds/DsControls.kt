/*
 * Provides Compose controls styled with the Ds design tokens: animated numbers, badges, a date
 * dialog, dividers, a dropdown, a key/value grid, menus, metrics, progress bars, segmented
 * controls, tabs and motion helpers. Every control keeps its own remembered state, and no state is
 * shared between controls. Several of them check dsClarity() first and return early with a plainer
 * layout, so their styled branch below is skipped. Fractions pass through safeFraction before they
 * are drawn or reported to accessibility. Some controls need a composition or layout pass before
 * their animation starts: rememberGrow starts from 0, and DsSegmented waits for each segment to
 * report its position.
 */
package `fun`.harshit.core.ds

import androidx.activity.compose.PredictiveBackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max

/**
 * Maps any float into 0..1 for drawing. NaN becomes 0 and coerceIn clamps the rest, so -0.2 gives
 * 0, 1.4 gives 1 and positive infinity gives 1.
 */
fun safeFraction(value: Float): Float = if (value.isNaN()) 0f else value.coerceIn(0f, 1f)

/**
 * Turns a done/total pair of any numeric type into a 0..1 fraction by dividing as doubles. A null,
 * NaN, zero or negative total yields 0 instead of a division. For example, 3 of 4 gives 0.75,
 * while 5 of 4 gives 1.25, which the single-value overload clamps to 1.
 */
fun safeFraction(done: Number?, total: Number?): Float {
    val d = done?.toDouble()
    val t = total?.toDouble()
    if (d == null || t == null || d.isNaN() || t.isNaN() || t <= 0.0) return 0f
    return safeFraction((d / t).toFloat())
}

/** A number that animates to each new value; small changes use the quicker curve. */
@Composable
fun DsAnimatedNumber(
    value: Float, modifier: Modifier = Modifier, style: TextStyle = Ds.type.heading,
    color: Color = textHi, format: (Float) -> String = { "${it.toInt()}" },
) {
    // Holds the last value seen in a plain array rather than in state, so updating it inside the
    // remember block below never triggers another recomposition.
    val last = remember { floatArrayOf(value) }
    // A change within 5% of the previous value counts as small.
    val small = remember(value) {
        // The block reruns only when value changes, so it compares against the value from the
        // previous change and then records the new one. On first composition the previous value
        // equals value, the difference is 0, and the change counts as small.
        val previous = last[0]
        last[0] = value
        // The floor of 1 makes the threshold absolute near zero. From 200 to 208 the limit is 10,
        // so the change is small; from 200 to 215 it is not. From 0 to 0.04 the limit is 0.05, so
        // that change is small.
        abs(value - previous) <= max(1f, abs(previous)) * 0.05f
    }
    val animated by animateFloatAsState(
        value, if (small) Ds.motion.effectFast() else Ds.motion.effectSlow(), label = "dsNumber",
    )
    // Formats the animated value rather than the target, so the default format shows truncated
    // integers while the number moves. Merging dsTabular over style keeps digit widths steady.
    Text(format(animated), modifier, color, style = style.merge(dsTabular))
}

/** A small status/category chip; without [text] it is a plain dot. */
@Composable
fun DsBadge(modifier: Modifier = Modifier, text: String? = null, color: Color = violet) {
    // When dsClarity() is true the badge is a solid fill whose text colour comes from
    // dsReadableOn. The return at the end of this branch stops the tinted style below from also
    // being emitted.
    if (dsClarity()) {
        if (text == null) {
            Box(modifier.size(Ds.size.dot).background(color, CircleShape))
        } else {
            Text(
                text,
                modifier
                    .background(color, Ds.shape.pill)
                    .padding(horizontal = Ds.space.s, vertical = Ds.space.hair),
                color = dsReadableOn(color),
                maxLines = 1,
                style = Ds.type.caption1.merge(dsTabular),
            )
        }
        return
    }
    if (text == null) {
        Box(modifier.size(Ds.size.dot).background(color, CircleShape))
    } else {
        Text(
            text,
            modifier
                .drawBehind {
                    // A corner radius of half the measured height gives round ends whatever the
                    // text height. The fill is the badge colour at 22% alpha, and the text uses
                    // onTint(color).
                    val r = size.height / 2f
                    drawRoundRect(color.copy(alpha = 0.22f), cornerRadius = CornerRadius(r, r))
                }
                .padding(horizontal = Ds.space.s, vertical = Ds.space.hair),
            color = onTint(color),
            style = Ds.type.caption.merge(dsTabular),
        )
    }
}

/** A branded date picker dialog. [onPick] gets the chosen day. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DsDatePicker(
    onDismiss: () -> Unit,
    onPick: (LocalDate) -> Unit,
    date: LocalDate = LocalDate.now(),
    confirmText: String = "OK",
) {
    // The picker state works in UTC epoch milliseconds, so the initial day is converted at UTC
    // midnight. The default date is today in the device's zone.
    val state = rememberDatePickerState(
        date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    )
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            DsButton(confirmText, {
                // selectedDateMillis is null when no day is selected. In that case onPick is
                // skipped, but the dialog still dismisses.
                val ms = state.selectedDateMillis
                if (ms != null) {
                    // Converts back with the same UTC offset, so the chosen day round-trips
                    // without shifting by the local zone offset.
                    onPick(Instant.ofEpochMilli(ms).atZone(ZoneOffset.UTC).toLocalDate())
                }
                // onDismiss runs after onPick, so callers receive the date before the dialog's
                // dismiss callback fires.
                onDismiss()
            }, variant = DsButtonStyle.Ghost)
        },
        dismissButton = { DsButton("Cancel", onDismiss, variant = DsButtonStyle.Ghost) },
        shape = Ds.shape.xl,
        colors = DatePickerDefaults.colors(containerColor = cardBg),
    ) {
        DatePicker(state, colors = DatePickerDefaults.colors(
            containerColor = cardBg,
            selectedDayContainerColor = violet,
            selectedDayContentColor = ink,
            todayContentColor = violet,
            todayDateBorderColor = violet,
            selectedYearContainerColor = violet,
            selectedYearContentColor = ink,
        ))
    }
}

/** A hairline divider, optionally inset on both sides. */
@Composable
fun DsDivider(modifier: Modifier = Modifier, inset: Dp = 0.dp) {
    // Padding comes before height and background, so the inset shortens the painted line on both
    // sides instead of painting the margins. The line colour is drawn at 60% alpha.
    Box(
        modifier
            .fillMaxWidth()
            .padding(horizontal = inset)
            .height(Ds.border.hair)
            .background(line.copy(alpha = 0.6f))
    )
}

/** A styled dropdown/select (labelled field that opens a branded menu). */
@Composable
fun <T> DsDropdown(
    label: String, selected: T, options: List<T>, onSelect: (T) -> Unit,
    modifier: Modifier = Modifier, optionLabel: (T) -> String = { it.toString() },
    enabled: Boolean = true, helper: String? = null, error: String? = null,
) {
    // open belongs to this dropdown alone. The overlay sets it, and menu dismissal or choosing an
    // option clears it.
    var open by remember { mutableStateOf(false) }
    // Rotates the trailing icon between 0 and 180 degrees as the menu opens and closes.
    val chevron by animateFloatAsState(if (open) 180f else 0f, Ds.motion.spatialFast(), label = "dsDropChev")
    val view = LocalView.current
    Box(modifier) {
        // The field is read-only with a no-op change handler. It only displays
        // optionLabel(selected) together with label, helper and error.
        DsField(
            optionLabel(selected), {}, Modifier.fillMaxWidth(), label,
            error = error,
            trailing = {
                Icon(
                    DsIcons.more, contentDescription = null, tint = textLo,
                    modifier = Modifier.graphicsLayer { rotationZ = chevron },
                )
            },
            readOnly = true, enabled = enabled, singleLine = true, helper = helper,
        )
        // The trigger is the field; a transparent clickable overlay opens the menu.
        Box(
            Modifier
                .matchParentSize()
                .padding(bottom = if (helper != null) Ds.space.xxl else 0.dp)
                .clip(Ds.shape.medium)
                .dsPressable({ open = true }, enabled, Ds.shape.medium, Role.DropdownList)
                .semantics {
                    // The overlay fills the Box except for a bottom strip of Ds.space.xxl when
                    // helper is set, which keeps that strip outside the clickable area. Because
                    // the overlay is the touch target, its semantics announce the label, the
                    // current choice and whether the menu is open, for example "Currency, USD"
                    // with "Collapsed".
                    contentDescription = "$label, ${optionLabel(selected)}"
                    stateDescription = if (open) "Expanded" else "Collapsed"
                }
        )
        // The menu is at least 200dp wide, takes its colour and shape from dsMenuColor and
        // dsMenuShape, and has no tonal elevation.
        DropdownMenu(
            expanded = open,
            onDismissRequest = { open = false },
            modifier = Modifier.widthIn(min = 200.dp),
            containerColor = dsMenuColor(),
            shape = dsMenuShape(),
            tonalElevation = 0.dp,
        ) {
            // A row counts as selected when it equals selected, so equals() of T decides the
            // checkmark, and duplicate equal options all show it. Choosing a row calls Ds.tick,
            // then onSelect, then closes the menu.
            options.forEach { option ->
                val isSelected = option == selected
                DropdownMenuItem(
                    text = { Text(optionLabel(option), color = if (isSelected) textHi else textLo) },
                    onClick = { Ds.tick(view); onSelect(option); open = false },
                    modifier = Modifier.heightIn(min = Ds.size.minTouch),
                    trailingIcon = if (isSelected) {
                        { Text("✓", color = violet) }
                    } else null,
                )
            }
        }
    }
}

/** A labeled key/value grid for details (label → value rows). */
@Composable
fun DsKeyValueGrid(items: List<Pair<String, String>> = emptyList(), modifier: Modifier = Modifier, columns: Int = 2, rows: List<Pair<String, String>>? = null) {
    // A non-null rows list takes precedence over items; both default to empty.
    @Suppress("NAME_SHADOWING") val items = rows ?: items
    // Requesting four or more columns switches to the narrower minimum cell and the smaller label
    // value style.
    val compact = columns >= 4
    // Fits as many of the requested columns as the width allows, each at least a minimum cell width.
    val policy = remember(columns, compact) {
        // The policy is remembered per column count. Pixel sizes are resolved inside the measure
        // block, so density always comes from the current measure scope.
        MeasurePolicy { measurables, constraints ->
            val gap = Ds.space.m.roundToPx()
            val minCell = (if (compact) 64.dp else 104.dp).roundToPx()
            // The requested count is at least 1. The next lines lower it until every cell reaches
            // minCell.
            var cols = columns.coerceAtLeast(1)
            // With an unbounded width, the grid asks for exactly the requested columns at the
            // minimum cell width plus gaps.
            val width = if (constraints.hasBoundedWidth) constraints.maxWidth else minCell * cols + (cols - 1) * gap
            // Example with a 24px gap and a 208px minimum cell: a 600px width fits
            // (600+24)/(208+24)=2 columns even when 3 were requested. A 150px width gives 0
            // columns, which is raised to 1.
            cols = cols.coerceAtMost((width + gap) / (minCell + gap)).coerceAtLeast(1)
            // Continuing the example, each cell is (600-24)/2=288px. The coercion keeps the cell
            // width from going negative.
            val cellWidth = ((width - (cols - 1) * gap) / cols).coerceAtLeast(0)
            // The smaller row gap applies only when three or more columns actually fit after the
            // reduction above.
            val rowGap = (if (cols >= 3) Ds.space.s else Ds.space.m).roundToPx()
            // Each child is measured at an exact cell width, so long values ellipsize instead of
            // widening a column.
            val placeables = measurables.map { it.measure(Constraints(minWidth = cellWidth, maxWidth = cellWidth)) }
            // Children fill row by row, left to right, and the last row may be short.
            val rows = placeables.chunked(cols)
            // Each row is as tall as its tallest cell. chunked never produces an empty row, so
            // maxOf always has elements.
            val rowHeights = rows.map { row -> row.maxOf { it.height } }
            // With no items there are no rows, the gap count is clamped to 0, and the grid has
            // zero height.
            val height = rowHeights.sum() + (rows.size - 1).coerceAtLeast(0) * rowGap
            // The reported size is clamped to the incoming constraints, while placement still uses
            // the computed cell widths.
            layout(constraints.constrainWidth(width), constraints.constrainHeight(height)) {
                var y = 0
                rows.forEachIndexed { r, row ->
                    row.forEachIndexed { c, placeable -> placeable.place((cellWidth + gap) * c, y) }
                    // y advances by the row's height plus rowGap. The gap after the last row is
                    // not counted in the reported height.
                    y += rowHeights[r] + rowGap
                }
            }
        }
    }
    Layout(
        content = {
            items.forEach { (k, v) ->
                Column {
                    // Each cell shows a label of up to two lines above a single-line value.
                    Text(k, color = textLo, overflow = TextOverflow.Ellipsis, maxLines = 2, style = Ds.type.caption)
                    Text(
                        v, color = textHi, overflow = TextOverflow.Ellipsis, maxLines = 1,
                        style = (if (compact) Ds.type.label else Ds.type.body).merge(dsTabular),
                    )
                }
            }
        },
        modifier = modifier.fillMaxWidth(),
        measurePolicy = policy,
    )
}

/** An iconified dropdown menu from an overflow glyph (use inside a row). When
 *  [label] is provided, uses that visible label instead of the icon. [icon]
 *  swaps the button glyph. */
@Composable
fun DsMenu(
    items: List<DsMenuItem>, modifier: Modifier = Modifier, contentDescription: String? = "More options",
    label: String? = null, icon: ImageVector = DsIcons.more, description: String? = null,
) {
    // A non-null description replaces contentDescription for the button.
    @Suppress("NAME_SHADOWING") val contentDescription = description ?: contentDescription
    var open by remember { mutableStateOf(false) }
    Box(modifier) {
        // With a label the button shows visible text; otherwise it shows icon. Both variants only
        // set open to true.
        if (label != null) {
            DsIconButton(
                {open = true},
                contentDescription = contentDescription,
                label = label
            )
        } else {
            DsIconButton(
                {open = true},
                contentDescription = contentDescription,
                icon = icon
            )
        }
        // The popup receives open and clears it on dismissal or when an item is chosen.
        DsMenuPopup(open, { open = false }, items)
    }
}

/**
 * Shows items in a dropdown that the caller's expanded flag controls entirely; this function keeps
 * no state of its own.
 */
@Composable
fun DsMenuPopup(expanded: Boolean, onDismiss: () -> Unit, items: List<DsMenuItem>) {
    val clarity = dsClarity()
    DropdownMenu(
        expanded = expanded, onDismissRequest = onDismiss,
        containerColor = dsMenuColor(), shape = dsMenuShape(), tonalElevation = 0.dp,
    ) {
        // Danger items use the down colour, and an optional caption appears as a second, dimmer
        // line. A click calls onDismiss before the item's own action, so the menu closes first.
        items.forEach { item ->
            DropdownMenuItem(
                text = {
                    Column {
                        Text(
                            item.label, color = if (item.danger) down else textHi,
                            style = if (clarity) Ds.type.subhead else Ds.type.body,
                        )
                        item.caption?.let { Text(it, color = textLo, style = Ds.type.caption) }
                    }
                },
                onClick = { onDismiss(); item.onClick() },
            )
        }
    }
}

/** A metric: title and big value, with optional delta and sparkline. */
@Composable
fun DsMetric(
    title: String, value: String, modifier: Modifier = Modifier,
    delta: String? = null, positive: Boolean? = null,
    sparkline: List<Float>? = null, color: Color = textHi,
) {
    // The text column takes the remaining width through weight, so the optional sparkline keeps
    // its fixed size at the end of the row.
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(Ds.space.m), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, color = textLo, overflow = TextOverflow.Ellipsis, maxLines = 1, style = Ds.type.caption)
            Text(value, color = color, overflow = TextOverflow.Ellipsis, maxLines = 1, style = Ds.type.heading.merge(dsTabular))
            if (delta != null) {
                // positive has three states: true uses up with an up triangle, false uses down
                // with a down triangle, and null uses textLo with no prefix.
                val dc = when (positive) { true -> up; false -> down; null -> textLo }
                val prefix = when (positive) { true -> "▲ "; false -> "▼ "; null -> "" }
                Text(
                    prefix + delta, color = dc, overflow = TextOverflow.Ellipsis, maxLines = 1,
                    style = Ds.type.caption.merge(dsTabular),
                )
            }
        }
        // The sparkline follows the same sign, but a null sign gives violet rather than the
        // neutral text colour.
        if (sparkline != null) DsSpark(sparkline, color = when (positive) { false -> down; true -> up; null -> violet })
    }
}

/** A thin progress bar (0..1) with a curve-driven fill. */
@Composable
fun DsProgress(fraction: Float, modifier: Modifier = Modifier, color: Color = violet, height: Dp = Ds.size.dot) {
    // The sanitized fraction feeds both the animation and the accessibility range, so NaN or
    // out-of-range input is reported as 0 or 1.
    val clean = safeFraction(fraction)
    // rememberGrow makes the bar grow from 0 on first display unless motion is reduced.
    val f by rememberGrow(clean)
    val clarity = dsClarity()
    val track = if (clarity) Look.p.raisedHigh else line
    // When dsClarity() is true the track uses a raised surface colour and the bar is at most 4dp
    // thick.
    val barHeight = if (clarity) height.coerceAtMost(4.dp) else height
    Box(modifier
        .fillMaxWidth()
        .height(barHeight)
        .clip(Ds.shape.pill)
        .drawBehind {
            drawRect(track)
            // Clamped again because the animated value moves separately from clean. A zero width
            // draws only the track.
            val w = size.width * safeFraction(f)
            if (w > 0f) {
                val r = size.height / 2f
                // The fill is at least as wide as it is tall, so a 1% fraction still draws a full
                // round dot rather than a sliver.
                drawRoundRect(
                    color, size = Size(w.coerceAtLeast(size.height), size.height),
                    cornerRadius = CornerRadius(r, r),
                )
            }
        }
        .semantics { progressBarRangeInfo = ProgressBarRangeInfo(clean, 0f..1f, 0) })
}

/**
 * Animates from 0 up to [target] the first time it is shown (straight to the
 * target when motion is reduced), then follows [target].
 */
@Composable
fun rememberGrow(target: Float, spec: FiniteAnimationSpec<Float> = Ds.motion.spatialSlow()): State<Float> {
    // go starts as Ds.motion.reduced. When that is true, the first frame already targets the real
    // value, so nothing grows from zero.
    var go by remember { mutableStateOf(Ds.motion.reduced) }
    // Runs once after the first composition. The animation is first set up at 0 and then moves to
    // target; later changes to target animate from the current value.
    LaunchedEffect(Unit) { go = true }
    return animateFloatAsState(if (go) target else 0f, spec, label = "dsGrow")
}

/**
 * A segmented control (pill toggle) for switching between options. Tapping a
 * segment animates the selection highlight so it feels responsive. [options]
 * maps a stable key to a display label.
 */
@Composable
fun DsSegmented(
    options: List<Pair<String, String>>,
    selected: String,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // idx is -1 when selected matches no key, and the clarity strip receives that value unchanged.
    if (dsClarity()) {
        val idx = options.indexOfFirst { it.first == selected }
        ClarityTabStrip(options.size, idx, { onSelect(options[it].first) }, modifier, pill = false) { i, sel ->
            Text(
                options[i].second, color = if (sel) textHi else textLo,
                fontWeight = if (sel) FontWeight.SemiBold else null,
                textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1,
                style = Ds.type.subhead,
            )
        }
        return
    }
    val view = LocalView.current
    // Root x-position and width of each segment, keyed by option key.
    val bounds = remember { mutableStateMapOf<String, Pair<Float, Float>>() }
    // rowX is the row's root x. Subtracting it from a segment's root x gives the highlight's
    // offset in the row's own drawing coordinates.
    var rowX by remember { mutableFloatStateOf(0f) }
    // px and pw are the highlight's animated left edge and width in pixels. They are read only in
    // the draw block, so moving them redraws without recomposing.
    val px = remember { Animatable(0f) }
    val pw = remember { Animatable(0f) }
    // Set after the first placement, so later selection changes animate instead of snapping.
    var inited by remember { mutableStateOf(false) }
    // bounds is a state map read during composition. cur stays null until the selected segment
    // reports its position, and recomposition follows once it does.
    val cur = bounds[selected]
    // Keyed on selected, its bounds and rowX, so a relayout or a row move also re-aligns the
    // highlight. A restart cancels running animations, which then continue from their current
    // values.
    LaunchedEffect(selected, cur, rowX) {
        // Nothing happens until the selected segment has been measured; the effect reruns once cur
        // appears.
        if (cur == null) return@LaunchedEffect
        // Example: a row at root x 40 and a segment at root x 180 put the highlight at x 140
        // within the row.
        val x = cur.first - rowX
        if (inited) {
            // The position animates in a child coroutine while the width animates here, so both
            // move at the same time.
            launch { px.animateTo(x, Ds.motion.spatialDefault()) }
            pw.animateTo(cur.second, Ds.motion.spatialDefault())
        } else {
            // First placement jumps straight to the selected segment.
            px.snapTo(x)
            pw.snapTo(cur.second)
            inited = true
        }
    }
    Row(
        modifier
            .clip(Ds.shape.large)
            .background(ink.copy(alpha = 0.55f))
            .androidBorder()
            .padding(Ds.space.xs)
            .onGloballyPositioned { rowX = it.positionInRoot().x }
            .drawBehind {
                // A zero width means no snap has happened yet, so nothing is drawn before the
                // first placement.
                if (pw.value > 0f) {
                    val r = Ds.radius.medium.toPx()
                    drawRoundRect(
                        violet.copy(alpha = 0.3f), topLeft = Offset(px.value, 0f),
                        size = Size(pw.value, size.height), cornerRadius = CornerRadius(r, r),
                    )
                }
            }
            .selectableGroup(),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.hair),
    ) {
        // Each segment reports its root x and width under its key; a repeated key overwrites the
        // earlier entry.
        options.forEach { (key, label) ->
            val isSelected = key == selected
            // Tapping a segment ticks only when it was not already selected, but onSelect is
            // called either way.
            Box(
                Modifier
                    .heightIn(min = Ds.size.segment)
                    .clip(Ds.shape.medium)
                    .onGloballyPositioned { bounds[key] = it.positionInRoot().x to it.size.width.toFloat() }
                    .dsPressable(
                        { if (!isSelected) Ds.tick(view); onSelect(key) },
                        shape = Ds.shape.medium, role = Role.RadioButton,
                    )
                    .semantics { this.selected = isSelected }
                    .padding(horizontal = Ds.space.m, vertical = Ds.space.s),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    label, color = if (isSelected) textHi else textLo,
                    fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
                    textAlign = TextAlign.Center, style = Ds.type.label,
                )
            }
        }
    }
}

/**
 * A horizontal strip of branded tabs with a spring-animated violet underline on
 * the active tab.
 */
@Composable
fun DsTabs(tabs: List<String>, selected: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier) {
    // When dsClarity() is true, the strip handles selection and the return skips the underline
    // tabs below.
    if (dsClarity()) {
        ClarityTabStrip(tabs.size, selected, onSelect, modifier, pill = true) { i, sel ->
            Text(
                tabs[i], color = if (sel) textHi else textLo,
                fontWeight = if (sel) FontWeight.SemiBold else null,
                textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1,
                style = Ds.type.subhead,
            )
        }
        return
    }
    val view = LocalView.current
    // The tabs scroll horizontally when they overflow the available width.
    Row(
        modifier.horizontalScroll(rememberScrollState()).selectableGroup(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        tabs.forEachIndexed { i, label ->
            val isSelected = i == selected
            // Each tab animates its own underline fraction and text colour, so a switch runs the
            // old tab's fade-out and the new tab's fade-in at once.
            val underline by animateFloatAsState(if (isSelected) 1f else 0f, Ds.motion.spatialDefault(), label = "dsTabLine")
            val textColor by animateColorAsState(if (isSelected) textHi else textLo, Ds.motion.effectFast(), label = "dsTabColor")
            // Tapping ticks only when the tab was not already selected, but onSelect is called
            // either way.
            Box(
                Modifier
                    .heightIn(min = Ds.size.minTouch)
                    .dsPressable(
                        { if (!isSelected) Ds.tick(view); onSelect(i) },
                        shape = Ds.shape.small, role = Role.Tab,
                    )
                    .semantics { this.selected = isSelected }
                    .drawBehind {
                        //draw a violet underline for the active tab
                        val w = size.width * 0.7f * underline
                        // The underline is 70% of the tab width times the animated fraction,
                        // centred on the bottom edge, with the stroke as its height. For a fully
                        // selected 200px tab, that gives a 140px line starting at x 30; at
                        // fraction 0 its width is 0.
                        val stroke = Ds.border.strong.toPx()
                        drawRoundRect(
                            violet,
                            topLeft = Offset((size.width - w) / 2f, size.height - stroke),
                            size = Size(w, stroke),
                            cornerRadius = CornerRadius(stroke, stroke),
                        )
                    }
                    .padding(horizontal = Ds.space.l, vertical = Ds.space.s),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    label, color = textColor, textAlign = TextAlign.Center,
                    style = Ds.type.label.copy(fontSize = Ds.type.body.fontSize),
                )
            }
        }
    }
}

// --- motion / adaptive extensions ---------------------------------------------

/** Animate size changes smoothly. */
fun Modifier.dsSize(): Modifier = this.animateContentSize(Ds.motion.spatialDefault())

/** Slide/fade content when the user switches tabs (target index stable per tab). */
@Composable
fun DsSlideContent(targetIndex: Int, modifier: Modifier = Modifier, content: @Composable (Int) -> Unit) {
    // Direction comes from comparing indices. Moving to a higher index slides new content in from
    // the right and old content out to the left; a lower index reverses both. Offsets are a fifth
    // of the width using integer division, so 1000px content starts 200px away.
    AnimatedContent(
        targetState = targetIndex,
        modifier = modifier,
        transitionSpec = {
            val dir = if (targetState > initialState) 1 else -1
            (slideInHorizontally(Ds.motion.spatialPage()) { it / 5 * dir } + fadeIn(Ds.motion.effectDefault())) togetherWith
                (slideOutHorizontally(Ds.motion.spatialPage()) { -it / 5 * dir } + fadeOut(Ds.motion.effectExit()))
        },
        label = "dsSlide",
    ) { index ->
        // Content that slides in skips its own entrance animation.
        val entering = remember { transition.currentState == EnterExitState.PreEnter }
        // remember records whether this index's content was first composed in PreEnter, meaning it
        // arrived through a transition. OR-ing with the outer value keeps an enclosing skip in
        // force.
        CompositionLocalProvider(LocalSkipEntrance provides (LocalSkipEntrance.current || entering)) {
            content(index)
        }
    }
}

/** Predictive back: scale and fade content slightly while the back gesture progresses. */
@Composable
fun dsPredictiveBack(enabled: Boolean = true, onBack: () -> Unit): Modifier {
    // progress is written by the back handler and read by the graphics layer below.
    var progress by remember { mutableFloatStateOf(0f) }
    // The handler's coroutine is not restarted on recomposition, so it reaches the newest onBack
    // through this updated reference.
    val latest by rememberUpdatedState(onBack)
    PredictiveBackHandler(enabled) { events ->
        try {
            // collect returns only when the gesture completes, and onBack then runs. A cancelled
            // gesture throws instead.
            events.collect { p -> progress = p.progress }
            latest()
        } catch (e: CancellationException) {
            // Resets scale and alpha for a cancelled gesture, then rethrows so coroutine
            // cancellation continues.
            progress = 0f; throw e
        }
    }
    return Modifier.graphicsLayer {
        // At full progress the content is scaled to 0.92 and faded to 0.7 alpha; at 0.5 it is
        // scaled to 0.96 with 0.85 alpha. The effect appears only where the caller applies the
        // returned modifier.
        val s = 1f - progress * 0.08f
        scaleX = s; scaleY = s; alpha = 1f - progress * 0.3f
    }
}

/** The design-system snackbar host. */
@Composable
fun DsSnackbarHost(hostState: SnackbarHostState, modifier: Modifier = Modifier) =
    SnackbarHost(hostState, modifier) { data -> Snackbar(data, containerColor = cardBg, contentColor = textHi) }

/** A tiny line chart of [values]. */
@Composable fun DsSpark(values: List<Float>, modifier: Modifier = Modifier, color: Color = violet) {
    // The chart is fixed at 56dp wide by icon height, and its semantics are cleared so
    // accessibility services skip it.
    Canvas(modifier.size(56.dp, Ds.size.icon).clearAndSetSemantics { }) {
        // Fewer than two points cannot form a line, so nothing is drawn.
        if (values.size < 2) return@Canvas
        // A flat series has zero span. Using 1 instead avoids dividing by zero and puts every
        // point on the bottom edge.
        val vmin = values.min(); val vmax = values.max(); val span = (vmax - vmin).takeIf { it > 0f } ?: 1f
        val path = Path()
        values.forEachIndexed { i, v ->
            val x = size.width * i / (values.size - 1)
            // y is inverted so larger values sit higher. For values 2, 4, 3 the span is 2, giving
            // points at the bottom, top and middle at x 0, half width and full width.
            val y = size.height - size.height * ((v - vmin) / span)
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        drawPath(
            path, color,
            style = Stroke(width = Ds.border.strong.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
        )
    }
}

/** Wraps [content] with a plain tooltip showing [text]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DsTooltipHint(
    text: String, modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Uses the standard plain tooltip position provider, and the tooltip state is remembered here,
    // so each use shows and hides independently.
    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = {
            PlainTooltip(shape = Ds.shape.small, contentColor = textHi, containerColor = cardBg) {
                Text(text, style = Ds.type.caption)
            }
        },
        state = rememberTooltipState(),
        modifier = modifier,
    ) { content() }
}

// Hairline rounded outline drawn behind the content.
private fun Modifier.androidBorder(): Modifier = then(
    Modifier.drawBehind {
        // The hairline stroke is centred on the edge of the drawn bounds, with corners at
        // Ds.radius.large.
        val r = Ds.radius.large.toPx()
        drawRoundRect(line, cornerRadius = CornerRadius(r, r), style = Stroke(Ds.border.hair.toPx()))
    }
)

/** Entrance for list item [index], delayed by its position (capped). */
fun Modifier.dsStagger(index: Int): Modifier =
    dsEnterOnce(Ds.space.m, (index * 40L).coerceAtMost(250L), false, true)
