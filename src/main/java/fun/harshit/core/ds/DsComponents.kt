package `fun`.harshit.core.ds

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import kotlin.math.max
import kotlin.math.roundToInt

// ── modifiers ─────────────────────────────────────────────────────────────

/** Tabular figures: digits keep one width, so counters never re-flow. */
val dsTabular: TextStyle get() = TextStyle(fontFeatureSettings = "tnum")

/** True inside a subtree whose entrance already played (pages restored, list items recycled). */
val LocalSkipEntrance = compositionLocalOf { false }

/** The key of the item whose entrance plays below (a page's cards key theirs, so each plays once per page). */
val LocalEntranceKey = compositionLocalOf<String?> { null }

/**
 * Clickable with the design-system press feedback (the content scales down a little while held,
 * a focus ring, and an optional long press with its accessibility action). [label],
 * [description] and [contentDescription] all name the click for accessibility.
 */
fun Modifier.dsPressable(
    onClick: () -> Unit,
    enabled: Boolean = true,
    shape: Shape = Ds.shape.medium,
    role: Role? = null,
    label: String? = null,
    scale: Float = Ds.motion.pressScale,
    onLongClick: (() -> Unit)? = null,
    onLongClickLabel: String? = null,
    contentDescription: String? = null,
    description: String? = null,
    onClickLabel: String? = null,
): Modifier {
    val desc = contentDescription ?: description
    return composed(factory = DsPressableLambda(onClick, enabled, shape, role, label ?: onClickLabel ?: desc, scale, onLongClick, onLongClickLabel))
        .then(if (desc != null) Modifier.semantics { this.contentDescription = desc } else Modifier)
}

/** Fades and slides the content in once, the first time it is composed. */
fun Modifier.dsEnterOnce(
    offsetY: Dp = Ds.space.m,
    delayMs: Long = 0L,
    fade: Boolean = true,
    scale: Boolean = true,
): Modifier = composed {
    if (LocalSkipEntrance.current || Ds.motion.calm) return@composed this
    var shown by rememberSaveable(LocalEntranceKey.current) { mutableStateOf(false) }
    val t by animateFloatAsState(
        if (shown) 1f else 0f,
        androidx.compose.animation.core.tween((Ds.motion.durSlow).toInt(), delayMs.toInt(), Ds.motion.easing),
        label = "enter",
    )
    androidx.compose.runtime.LaunchedEffect(Unit) { shown = true }
    val px = with(LocalDensity.current) { offsetY.toPx() }
    this.graphicsLayer {
        translationY = (1f - t) * px
        if (fade) alpha = t
        if (scale) { val k = 0.96f + 0.04f * t; scaleX = k; scaleY = k }
    }
}

/** The standard modifier of a lazy-list item: full width, animated placement. */
fun LazyItemScope.dsItem(modifier: Modifier = Modifier): Modifier =
    modifier.fillMaxWidth().animateItem()

/** The horizontal page margin for the current window width. */
@Composable
fun Modifier.dsPageInset(extra: Dp = 0.dp): Modifier = padding(horizontal = Ds.layout.margin() + extra)

// ── window ────────────────────────────────────────────────────────────────

/** The size class of the window the app draws in. */
class DsWindow(val widthDp: Int, val heightDp: Int) {
    val width: DsWidth = when {
        widthDp < 600 -> DsWidth.Compact
        widthDp < 840 -> DsWidth.Medium
        else -> DsWidth.Expanded
    }
    /** Wide enough for two panes side by side. */
    val isUnfolded: Boolean get() = width != DsWidth.Compact
}

@Composable
fun rememberDsWindow(): DsWindow {
    val info = androidx.compose.ui.platform.LocalWindowInfo.current
    val density = LocalDensity.current
    val w = with(density) { info.containerSize.width.toDp().value.roundToInt() }
    val h = with(density) { info.containerSize.height.toDp().value.roundToInt() }
    return remember(w, h) { DsWindow(w, h) }
}

// ── text ──────────────────────────────────────────────────────────────────

@Composable
fun DsText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = Ds.type.body,
    color: Color = textHi,
    maxLines: Int = Int.MAX_VALUE,
    role: TextStyle? = null,
) {
    Text(text, modifier, color = color, style = role ?: style, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
}

/** [role] names the type style ("caption", "label", "secondary", "heading", "title"); any other name is body. */
@Composable
fun DsText(text: String, modifier: Modifier = Modifier, role: String, color: Color = textHi) =
    DsText(text, modifier, color = color, role = when (role) {
        "caption" -> Ds.type.caption
        "label" -> Ds.type.label
        "secondary" -> Ds.type.secondary
        "heading" -> Ds.type.heading
        "title" -> Ds.type.title
        else -> Ds.type.body
    })

@Composable
fun DsTextButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    TextButton(onClick, modifier, enabled) { Text(text, style = Ds.type.button, color = if (enabled) violet else textDim) }
}

// ── buttons ───────────────────────────────────────────────────────────────

/**
 * The app's button: filled accent ([DsButtonStyle.Primary]), tinted, ghost or danger.
 * While [loading] it shows a small spinner and ignores taps.
 */
@Composable
fun DsButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: DsButtonStyle = DsButtonStyle.Primary,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    contentDescription: String? = null,
    leadingIcon: ImageVector? = null,
    iconRight: ImageVector? = null,
    loading: Boolean = false,
    labelDescription: String? = null,
    variant: DsButtonStyle? = null,
) {
    @Suppress("NAME_SHADOWING") val style = variant ?: style
    val live = enabled && !loading
    val fill = when (style) {
        DsButtonStyle.Primary -> violet
        DsButtonStyle.Tonal -> violet.copy(alpha = 0.16f)
        DsButtonStyle.Ghost -> Color.Transparent
        DsButtonStyle.Danger -> bad
    }
    val fg = when (style) {
        DsButtonStyle.Primary -> dsOnAccent()
        DsButtonStyle.Danger -> dsReadableOn(bad)
        DsButtonStyle.Tonal, DsButtonStyle.Ghost -> violet
    }
    val shape = Ds.shape.pill
    Row(
        modifier
            .heightIn(min = Ds.size.minTouch)
            .alpha(if (enabled) 1f else 0.45f)
            .background(fill, shape)
            .then(if (style == DsButtonStyle.Ghost) Modifier.border(BorderStroke(Ds.border.hair, line), shape) else Modifier)
            .dsPressable(onClick, enabled = live, shape = shape, role = Role.Button,
                contentDescription = contentDescription ?: labelDescription)
            .padding(horizontal = Ds.space.l, vertical = Ds.space.s),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.s, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (loading) CircularProgressIndicator(Modifier.size(Ds.size.icon), color = fg, strokeWidth = Ds.border.strong)
        else (icon ?: leadingIcon)?.let { DsIcon(it, null, tint = fg) }
        Text(text, style = Ds.type.button, color = fg, maxLines = 2, overflow = TextOverflow.Ellipsis)
        iconRight?.let { DsIcon(it, null, tint = fg) }
    }
}

/** [DsButton] for callers that name its text `label`. */
@Composable
fun DsButton(
    onClick: () -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    style: DsButtonStyle = DsButtonStyle.Primary,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    contentDescription: String? = null,
) = DsButton(label, onClick, modifier, style, enabled, icon, contentDescription)

/** A round icon-only button; [tonal] gives it a soft accent fill. */
@Composable
fun DsIconButton(
    onClick: () -> Unit,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    tonal: Boolean = false,
    tint: Color = if (tonal) violet else textLo,
    icon: ImageVector = DsIcons.more,
    label: String? = null,
    theme: Color? = null,
    description: String? = null,
    /** For a toggle: a selected button takes the tonal background. */
    selected: Boolean? = null,
) {
    val tint = theme ?: tint
    @Suppress("NAME_SHADOWING") val contentDescription = contentDescription ?: description
    if (label != null) {
        DsButton(label, onClick, modifier, DsButtonStyle.Ghost, enabled, contentDescription = contentDescription)
        return
    }
    Box(
        modifier
            .size(Ds.size.iconButton)
            .alpha(if (enabled) 1f else 0.45f)
            .then(if (tonal || selected == true) Modifier.background(violet.copy(alpha = 0.16f), CircleShape) else Modifier)
            .dsPressable(onClick, enabled = enabled, shape = CircleShape, role = Role.Button,
                contentDescription = contentDescription, scale = Ds.motion.pressScaleIcon),
        contentAlignment = Alignment.Center,
    ) { DsIcon(icon, null, tint = tint) }
}

// ── chips ─────────────────────────────────────────────────────────────────

/** A selectable pill; selected chips take the accent. */
@Composable
fun DsChip(
    label: String? = null,
    selected: Boolean = false,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    contentDescription: String? = null,
    text: String? = null,
    checked: Boolean? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    description: String? = null,
    cd: String? = null,
    accent: Color? = null,
    /** A colour dot before the label (a site's, a difficulty's or an accent's); callers name it swatch, dot or leadingDot. */
    swatch: Color? = null,
    dot: Color? = null,
    leadingDot: Color? = null,
    /** When set, the chip ends in a remove mark and this is what a tap does, for screen readers. */
    iconRole: String? = null,
    /** A selected chip shows a check unless it has an icon or a dot. */
    showCheck: Boolean = true,
    /** The click when a caller passes it as a trailing lambda. */
    trailingClick: (() -> Unit)? = null,
) {
    val label = label ?: text.orEmpty()
    val dotColor = swatch ?: dot ?: leadingDot
    // A chip may take its own accent (a site's or a difficulty's colour) in place of violet.
    @Suppress("NAME_SHADOWING") val violet = accent ?: Look.p.accent
    @Suppress("NAME_SHADOWING") val selected = checked ?: selected
    @Suppress("NAME_SHADOWING") val onClick: () -> Unit = onCheckedChange?.let { { it(!selected) } } ?: trailingClick ?: onClick
    @Suppress("NAME_SHADOWING") val contentDescription = contentDescription ?: description ?: cd ?: iconRole
    val bg by animateColorAsState(if (selected) violet.copy(alpha = 0.22f) else cardBg, Ds.motion.effectFast(), label = "chip")
    val fg = if (selected) violet else textLo
    val shape = Ds.shape.pill
    Row(
        modifier
            .heightIn(min = Ds.size.chip)
            .alpha(if (enabled) 1f else 0.45f)
            .background(bg, shape)
            .border(Ds.border.hair, if (selected) violet.copy(alpha = 0.5f) else line, shape)
            .dsPressable(onClick, enabled = enabled, shape = shape, role = Role.Tab, contentDescription = contentDescription)
            .padding(horizontal = Ds.space.m, vertical = Ds.space.xs),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon?.let { DsIcon(it, null, tint = fg, size = 16.dp) }
        dotColor?.let { Box(Modifier.size(8.dp).background(it, CircleShape)) }
        if (selected && showCheck && icon == null && dotColor == null && iconRole == null) DsIcon(DsIcons.check, null, tint = fg, size = 16.dp)
        Text(label, style = Ds.type.label, color = fg, maxLines = 1, overflow = TextOverflow.Ellipsis)
        iconRole?.let { DsIcon(DsIcons.close, null, tint = fg, size = 14.dp) }
    }
}

/** A single scrolling line of chips. */
@Composable
fun DsChipRow(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    Row(
        modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/** Chips that wrap onto as many lines as they need. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DsChipFlow(modifier: Modifier = Modifier, content: @Composable FlowRowScope.() -> Unit) {
    FlowRow(
        modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
        content = content,
    )
}

// ── surfaces ──────────────────────────────────────────────────────────────

/** A card on the raised surface; tappable when [onClick] is given. */
@Composable
fun DsCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(Ds.space.l),
    content: @Composable ColumnScope.() -> Unit,
) {
    val shape = Ds.shape.large
    Column(
        modifier
            .clip(shape)
            .background(cardBg, shape)
            .border(Ds.border.hair, line, shape)
            .then(if (onClick != null) Modifier.dsPressable(onClick, shape = shape, scale = Ds.motion.pressScaleWide) else Modifier)
            .padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
        content = content,
    )
}

/** A grouped, inset list of rows with an optional small header above it. */
@Composable
fun DsInsetGroup(
    modifier: Modifier = Modifier,
    label: String? = null,
    title: String? = null,
    inset: Dp = Ds.space.l,
    padding: Dp = 0.dp,
    level: Int = 0,
    header: String? = null,
    footer: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier.fillMaxWidth().padding(horizontal = inset)) {
        (label ?: title ?: header)?.let {
            Text(it.uppercase(), style = Ds.type.caption, color = textLo,
                modifier = Modifier.padding(start = Ds.space.l, bottom = Ds.layout.headerGap))
        }
        val shape = Ds.shape.large
        Column(
            Modifier.fillMaxWidth().clip(shape).background(Ds.surface.cell(level), shape).padding(padding),
            content = content,
        )
        footer?.let {
            Text(it, style = Ds.type.caption, color = textLo, modifier = Modifier.padding(start = Ds.space.l, top = Ds.space.xs))
        }
    }
}

/** A titled block of a page. */
@Composable
fun DsSection(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    collapsible: Boolean = false,
    initiallyExpanded: Boolean = true,
    hint: String? = null,
    description: String? = null,
    contentTestTag: String? = null,
    sub: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // A collapsible section opens and closes by tapping its title.
    var expanded by rememberSaveable { mutableStateOf(initiallyExpanded || !collapsible) }
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        Text(title, if (collapsible) Modifier.clickable { expanded = !expanded } else Modifier, style = Ds.type.heading, color = textHi)
        (subtitle ?: hint ?: description ?: sub)?.let { Text(it, style = Ds.type.secondary, color = textLo) }
        if (expanded) Column(if (contentTestTag != null) Modifier.testTag(contentTestTag) else Modifier, verticalArrangement = Arrangement.spacedBy(Ds.space.s)) { content() }
    }
}

/** A centred page body, at most the readable width. */
@Composable
fun DsPane(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        Column(Modifier.widthIn(max = Ds.layout.readable).fillMaxWidth(), content = content)
    }
}

/** Content centred in all the space it is given. */
@Composable
fun DsCentered(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier.fillMaxSize().padding(Ds.space.xl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content,
    )
}

// ── rows ──────────────────────────────────────────────────────────────────

/** The rounded, tinted square that leads a row. */
@Composable
fun DsLeadingTile(
    icon: ImageVector,
    modifier: Modifier = Modifier,
    tint: Color = violet,
    color: Color? = null,
    background: Color? = null,
) {
    val c = color ?: tint
    Box(
        modifier.size(Ds.layout.leadingTile).background(background ?: c.copy(alpha = 0.18f), Ds.shape.small),
        contentAlignment = Alignment.Center,
    ) { DsIcon(icon, null, tint = c, size = 18.dp) }
}

/** One row of a [DsInsetGroup]: leading slot or tile, title and detail, trailing value and chevron. */
@Composable
fun DsGroupRow(
    title: String? = null,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    leading: (@Composable () -> Unit)? = null,
    value: String? = null,
    valueColor: Color = Color.Unspecified,
    trailing: (@Composable () -> Unit)? = null,
    showChevron: Boolean? = null,
    onClick: (() -> Unit)? = null,
    destructive: Boolean = false,
    enabled: Boolean = true,
    label: String? = null,
    headline: String? = null,
    meta: String? = null,
    supporting: String? = null,
    icon: ImageVector? = null,
    leadingIcon: ImageVector? = null,
    trailingValue: String? = null,
    chevron: Boolean? = null,
    showsChevron: Boolean? = null,
    extra: (@Composable () -> Unit)? = null,
) {
    val main = title ?: label ?: headline ?: ""
    val detail = subtitle ?: meta ?: supporting
    val lead = leadingIcon ?: icon
    val end = value ?: trailingValue
    val arrow = showChevron ?: showsChevron ?: chevron ?: (onClick != null && !destructive)
    Row(
        modifier
            .fillMaxWidth()
            .heightIn(min = if (detail != null) Ds.layout.rowTwoLine else Ds.layout.rowOneLine)
            .alpha(if (enabled) 1f else 0.45f)
            .then(if (onClick != null) Modifier.dsPressable(onClick, enabled = enabled, shape = Ds.shape.xs, scale = Ds.motion.pressScaleWide) else Modifier)
            .padding(horizontal = Ds.space.l, vertical = Ds.space.s),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.m),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (leading != null) leading() else lead?.let { DsLeadingTile(it, tint = if (destructive) bad else violet) }
        Column(Modifier.weight(1f)) {
            Text(main, style = Ds.type.body, color = if (destructive) bad else textHi, maxLines = 2, overflow = TextOverflow.Ellipsis)
            detail?.let { Text(it, style = Ds.type.secondary, color = textLo, maxLines = 2, overflow = TextOverflow.Ellipsis) }
            extra?.invoke()
        }
        end?.let { Text(it, style = Ds.type.body, color = if (valueColor == Color.Unspecified) textLo else valueColor, maxLines = 1) }
        trailing?.invoke()
        if (arrow) DsIcon(DsIcons.chevronRight, null, tint = textDim)
    }
}

/** A plain list row. */
@Composable
fun DsListRow(
    title: String? = null,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null,
    showChevron: Boolean = false,
    primary: String? = null,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    checked: Boolean? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    enabled: Boolean = true,
    /** The secondary line, for callers that name it so. */
    supporting: String? = null,
    /** Shown at the end of the row, after [trailing]. */
    content: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier
            .fillMaxWidth()
            .heightIn(min = Ds.layout.rowOneLine)
            .alpha(if (enabled) 1f else 0.45f)
            .then(if (onClick != null) Modifier.dsPressable(onClick, enabled = enabled, shape = Ds.shape.xs, scale = Ds.motion.pressScaleWide) else Modifier)
            .padding(horizontal = Ds.space.l, vertical = Ds.space.s),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.m),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leading?.invoke()
        Column(Modifier.weight(1f)) {
            Text(title ?: primary ?: "", style = Ds.type.body, color = textHi)
            (subtitle ?: supporting)?.let { Text(it, style = Ds.type.secondary, color = textLo) }
        }
        trailing?.invoke()
        content?.invoke()
        if (checked != null) DsSwitch(checked, onCheckedChange ?: {}, enabled = enabled)
        if (showChevron) DsIcon(DsIcons.chevronRight, null, tint = textDim)
    }
}

/** The design-system switch. */
@Composable
fun DsSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, label: String? = null) {
    Switch(
        checked, onCheckedChange,
        modifier.then(if (label != null) Modifier.semantics { contentDescription = label } else Modifier),
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = dsOnAccent(), checkedTrackColor = violet,
            uncheckedThumbColor = textLo, uncheckedTrackColor = inkRaised, uncheckedBorderColor = line,
        ),
    )
}

/** A row with a title, optional detail and a switch at the end. */
@Composable
fun DsSwitchRow(
    title: String? = null,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    supporting: String? = null,
    detail: String? = null,
    description: String? = null,
    label: String? = null,
    sub: String? = null,
    leading: (@Composable () -> Unit)? = null,
) {
    @Suppress("NAME_SHADOWING") val title = title ?: label.orEmpty()
    @Suppress("NAME_SHADOWING") val subtitle = subtitle ?: sub
    Row(
        modifier
            .fillMaxWidth()
            .heightIn(min = Ds.layout.rowOneLine)
            .alpha(if (enabled) 1f else 0.45f)
            .dsPressable({ onCheckedChange(!checked) }, enabled = enabled, shape = Ds.shape.xs, role = Role.Switch, scale = Ds.motion.pressScaleWide)
            .padding(horizontal = Ds.space.l, vertical = Ds.space.s),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.m),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon?.let { DsLeadingTile(it) } ?: leading?.invoke()
        Column(Modifier.weight(1f)) {
            Text(title, style = Ds.type.body, color = textHi)
            (subtitle ?: supporting ?: detail ?: description)?.let { Text(it, style = Ds.type.secondary, color = textLo) }
        }
        DsSwitch(checked, onCheckedChange, enabled = enabled)
    }
}

/** [DsSwitchRow] for callers that name the title `label` and the callback `onChange`. */
@Composable
fun DsToggleRow(
    title: String? = null,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    label: String? = null,
    onChange: ((Boolean) -> Unit)? = null,
    description: String? = null,
) = DsSwitchRow(title ?: label ?: "", checked, onCheckedChange ?: onChange ?: {}, modifier,
    subtitle ?: description, enabled, icon)

/** [DsToggleRow] with a composable leading [icon]. */
@Composable
fun DsToggleRow(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    enabled: Boolean = true,
    icon: @Composable () -> Unit,
) = DsSwitchRow(title, checked, onCheckedChange, modifier, subtitle, enabled, leading = icon)

/** A bare switch with a label before it. */
@Composable
fun DsToggle(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) =
    DsSwitchRow(label, checked, onCheckedChange, modifier)

/** A bare switch without a label, for rows that lay out their own. */
@Composable
fun DsToggle(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) =
    DsSwitch(checked, onCheckedChange, modifier)

/** A row that opens a picker: title, current value, chevron. */
@Composable
fun DsPickerRow(title: String, value: String, onClick: () -> Unit, modifier: Modifier = Modifier, icon: ImageVector? = null) =
    DsGroupRow(title = title, modifier = modifier, onClick = onClick, icon = icon, value = value, showChevron = true)

// ── inputs ────────────────────────────────────────────────────────────────

@Composable
private fun dsFieldColors() = OutlinedTextFieldDefaults.colors(
    focusedBorderColor = violet, unfocusedBorderColor = line, cursorColor = violet,
    focusedTextColor = textHi, unfocusedTextColor = textHi,
    focusedLabelColor = violet, unfocusedLabelColor = textLo,
    focusedContainerColor = inkRaised, unfocusedContainerColor = inkRaised,
)

/** The text field of the design system. */
@Composable
fun DsField(
    value: String,
    onValueChange: ((String) -> Unit)? = null,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
    singleLine: Boolean = true,
    numeric: Boolean = false,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    error: String? = null,
    helper: String? = null,
    trailing: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = if (numeric) KeyboardOptions(keyboardType = KeyboardType.Number) else KeyboardOptions.Default,
    onChange: ((String) -> Unit)? = null,
    minLines: Int = 1,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    isError: Boolean = false,
    errorText: String? = null,
    supportingText: String? = null,
    hint: String? = null,
    errorMessage: String? = null,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    monospace: Boolean = false,
) {
    @Suppress("NAME_SHADOWING") val error = error ?: errorText ?: errorMessage ?: if (isError) "" else null
    @Suppress("NAME_SHADOWING") val helper = helper ?: supportingText ?: hint
    OutlinedTextField(
        value, onValueChange ?: onChange ?: {}, modifier,
        enabled = enabled, readOnly = readOnly, singleLine = singleLine,
        minLines = minLines, maxLines = if (singleLine) 1 else maxLines.coerceAtLeast(minLines),
        textStyle = (if (numeric) Ds.type.body.merge(dsTabular) else Ds.type.body).let { if (monospace) it.copy(fontFamily = FontFamily.Monospace) else it },
        label = label?.let { { Text(it) } },
        placeholder = placeholder?.let { { Text(it, color = textDim) } },
        trailingIcon = trailing,
        isError = error != null,
        supportingText = (error?.takeIf { it.isNotEmpty() } ?: helper)?.let { { Text(it, color = if (error != null) bad else textLo) } },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        shape = Ds.shape.medium,
        colors = dsFieldColors(),
    )
}

/** A field for longer text; [multiline] lets it grow. */
@Composable
fun DsTextField(
    text: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    multiline: Boolean = false,
    supportingText: String? = null,
    isError: Boolean = false,
    error: String? = null,
) = DsField(text, onTextChange, modifier, label = label, singleLine = !multiline,
    error = error ?: if (isError) supportingText.orEmpty() else null,
    helper = if (isError) null else supportingText)

/** A search field with a clear button. */
@Composable
fun DsSearchField(query: String, onQueryChange: (String) -> Unit, modifier: Modifier = Modifier, placeholder: String = "Search") {
    DsField(
        query, onQueryChange, modifier, placeholder = placeholder,
        trailing = if (query.isNotEmpty()) ({ DsIconButton({ onQueryChange("") }, "Clear", icon = DsIcons.close) }) else null,
    )
}

/** A labelled − value + stepper. */
@Composable
fun DsStepper(
    label: String,
    value: Int,
    onChange: ((Int) -> Unit)? = null,
    modifier: Modifier = Modifier,
    range: IntRange = 0..Int.MAX_VALUE,
    step: Int = 1,
    onValueChange: ((Int) -> Unit)? = null,
    /** Shown after the value, e.g. " min". */
    suffix: String? = null,
) {
    val set = onChange ?: onValueChange ?: {}
    Row(
        modifier.fillMaxWidth().heightIn(min = Ds.layout.rowOneLine).padding(horizontal = Ds.space.l),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
    ) {
        Text(label, style = Ds.type.body, color = textHi, modifier = Modifier.weight(1f))
        DsIconButton({ set((value - step).coerceIn(range)) }, "Decrease $label", enabled = value > range.first, tonal = true, icon = DsIcons.remove)
        Text(value.toString() + suffix.orEmpty(), style = Ds.type.heading.merge(dsTabular), color = textHi, modifier = Modifier.widthIn(min = 32.dp))
        DsIconButton({ set((value + step).coerceIn(range)) }, "Increase $label", enabled = value < range.last, tonal = true, icon = DsIcons.add)
    }
}

/** [DsStepper] for callers that give the suffix after the modifier. */
@Composable
fun DsStepper(label: String, value: Int, onChange: ((Int) -> Unit)?, modifier: Modifier, suffix: String, range: IntRange = 0..Int.MAX_VALUE, step: Int = 1) =
    DsStepper(label, value, onChange, modifier, range, step, suffix = suffix)

/** A labelled slider with its value shown at the end of the label line. */
@Composable
fun DsSliderRow(
    label: String? = null,
    value: Float,
    onChange: ((Float) -> Unit)? = null,
    modifier: Modifier = Modifier,
    valueText: String? = null,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    title: String? = null,
    range: ClosedFloatingPointRange<Float>? = null,
    display: String? = null,
    displayValue: String? = null,
    onValueChange: ((Float) -> Unit)? = null,
) {
    Column(modifier.fillMaxWidth().padding(horizontal = Ds.space.l, vertical = Ds.space.s)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(label ?: title ?: "", style = Ds.type.body, color = textHi, modifier = Modifier.weight(1f))
            (valueText ?: display ?: displayValue)?.let { Text(it, style = Ds.type.body.merge(dsTabular), color = textLo) }
        }
        Slider(
            value, onChange ?: onValueChange ?: {},
            valueRange = range ?: valueRange, steps = steps,
            colors = SliderDefaults.colors(thumbColor = violet, activeTrackColor = violet, inactiveTrackColor = line),
        )
    }
}

/** [DsSliderRow] with the shown value given fourth. */
@Composable
fun DsSliderRow(
    label: String,
    value: Float,
    onChange: (Float) -> Unit,
    valueText: String,
    modifier: Modifier = Modifier,
    range: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
) = DsSliderRow(label, value, onChange, modifier, valueText, range, steps)

/** A row of equal segments, one of them selected. */
@Composable
fun DsSegmentedControl(
    items: List<String>? = null,
    selectedIndex: Int = 0,
    onSelected: ((Int) -> Unit)? = null,
    modifier: Modifier = Modifier,
    segments: List<String>? = null,
    value: Int? = null,
    onChange: ((Int) -> Unit)? = null,
) {
    val labels = items ?: segments.orEmpty()
    val set = onSelected ?: onChange ?: {}
    DsSegmented(labels.mapIndexed { i, l -> i.toString() to l }, (value ?: selectedIndex).toString(), { set(it.toInt()) }, modifier)
}

// ── states ────────────────────────────────────────────────────────────────

/** Placeholder bars that shimmer while content loads. */
@Composable
fun DsShimmer(
    modifier: Modifier = Modifier,
    lines: Int = 3,
    height: Dp = Ds.space.l,
    rows: Int? = null,
    count: Int? = null,
    bars: Int? = null,
    /** The gap between bars. */
    itemSpacing: Dp = Ds.space.s,
    /** Each bar's share of the width; by default the last of several is shorter. */
    widthFractions: List<Float>? = null,
    h: Dp? = null,
) {
    val n = rows ?: count ?: bars ?: lines
    val phase by rememberInfiniteTransition(label = "shimmer").animateFloat(0.35f, 0.8f, Ds.motion.loopReverse(900), label = "a")
    val a = if (Ds.motion.calm) 0.5f else phase
    Column(
        modifier.fillMaxWidth().semantics { contentDescription = "Loading" },
        verticalArrangement = Arrangement.spacedBy(itemSpacing),
    ) {
        repeat(n.coerceAtLeast(1)) { i ->
            Box(
                Modifier.fillMaxWidth(widthFractions?.getOrNull(i) ?: if (i == n - 1 && n > 1) 0.6f else 1f).height(h ?: height)
                    .background(line.copy(alpha = a), Ds.shape.small),
            )
        }
    }
}

/** A whole-page loading skeleton: an optional header bar and [rows] shimmer rows. */
@Composable
fun DsSkeleton(
    modifier: Modifier = Modifier,
    rows: Int = 4,
    height: Dp = Ds.layout.rowOneLine,
    lines: Int? = null,
    showHeader: Boolean = false,
) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Ds.space.m)) {
        if (showHeader) DsShimmer(Modifier.fillMaxWidth(0.5f), lines = 1, height = Ds.space.xl)
        DsShimmer(lines = lines ?: rows, height = height)
    }
}

/** A quiet centred message for an empty list, with an optional action. */
@Composable
fun DsEmpty(
    glyph: String? = null,
    title: String,
    icon: String? = null,
    body: String? = null,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    emoji: String? = null,
    message: String? = null,
    action: String? = null,
    subtitle: String? = null,
    detail: String? = null,
    desc: String? = null,
    description: String? = null,
    mark: String? = null,
) {
    @Suppress("NAME_SHADOWING") val glyph = glyph ?: mark
    @Suppress("NAME_SHADOWING") val body = body ?: subtitle ?: detail ?: desc ?: description
    Column(
        modifier.fillMaxWidth().padding(Ds.space.xl),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
    ) {
        (glyph ?: icon ?: emoji)?.let { Text(it, style = Ds.type.display) }
        Text(title, style = Ds.type.heading, color = textHi)
        (body ?: message)?.let { Text(it, style = Ds.type.secondary, color = textLo) }
        val act = actionLabel ?: action
        if (act != null && onAction != null) DsButton(act, onAction, style = DsButtonStyle.Tonal)
    }
}

/** [DsEmpty] for callers that pass the modifier third. */
@Composable
fun DsEmpty(
    glyph: String?,
    title: String,
    modifier: Modifier,
    body: String? = null,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) = DsEmpty(glyph, title, null, body, actionLabel, onAction, modifier)

/** [DsEmpty] with an icon instead of a glyph. */
@Composable
fun DsEmptyState(
    title: String,
    body: String? = null,
    icon: ImageVector? = null,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier.fillMaxWidth().padding(Ds.space.xl),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
    ) {
        icon?.let { DsIcon(it, null, tint = textLo, size = 40.dp) }
        Text(title, style = Ds.type.heading, color = textHi)
        body?.let { Text(it, style = Ds.type.secondary, color = textLo) }
        if (actionLabel != null && onAction != null) DsButton(actionLabel, onAction, style = DsButtonStyle.Tonal)
    }
}

/** An error message with a retry button. */
@Composable
fun DsError(
    message: String,
    onRetry: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    title: String = "Something went wrong",
    retryLabel: String = "Try again",
) {
    Column(
        modifier.fillMaxWidth().padding(Ds.space.xl).semantics { contentDescription = "$title. $message" },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
    ) {
        DsIcon(DsIcons.warning, null, tint = bad, size = 32.dp)
        Text(title, style = Ds.type.heading, color = textHi)
        Text(message, style = Ds.type.secondary, color = textLo)
        if (onRetry != null) DsButton(retryLabel, onRetry, style = DsButtonStyle.Tonal, icon = DsIcons.refresh)
    }
}

/** The error state of a page whose content is given by the caller. */
@Composable
fun DsErrorState(message: String, modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit = {}) {
    Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        DsError(message)
        content()
    }
}

/** A centred spinner with an optional line of text. */
@Composable
fun DsLoading(text: String? = null, modifier: Modifier = Modifier, msg: String? = null, label: String? = null) {
    Column(
        modifier.fillMaxWidth().padding(Ds.space.xl),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        CircularProgressIndicator(Modifier.size(28.dp), color = violet, strokeWidth = Ds.border.strong)
        (text ?: msg ?: label)?.let { Text(it, style = Ds.type.secondary, color = textLo) }
    }
}

// ── overlays and bars ─────────────────────────────────────────────────────

/** The top bar of a page: optional back button, title, trailing actions. */
@Composable
fun DsTopBar(
    title: String,
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null,
    right: (@Composable RowScope.() -> Unit)? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
) {
    Row(
        modifier.fillMaxWidth().heightIn(min = Ds.layout.barInline).padding(horizontal = Ds.space.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (onBack != null) DsIconButton(onBack, "Back", icon = DsIcons.back, tint = textHi)
        else Spacer(Modifier.width(Ds.space.s))
        Text(title, style = Ds.type.title, color = textHi, maxLines = 1, overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f).padding(horizontal = Ds.space.s))
        right?.invoke(this)
        actions?.invoke(this)
    }
}

/** [DsTopBar] with trailing content as the last lambda. */
@Composable
fun DsTopBar(title: String, onBack: (() -> Unit)? = null, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) =
    DsTopBar(title, modifier, onBack, content)

/** A modal bottom sheet on the raised surface. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DsSheet(onDismiss: () -> Unit, modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        shape = Ds.shape.sheetTop,
        containerColor = inkRaised,
        contentColor = textHi,
    ) {
        Column(Modifier.fillMaxWidth().padding(horizontal = Ds.space.l).padding(bottom = Ds.space.xl), content = content)
    }
}

/** A confirm dialog: title, optional message, confirm and dismiss buttons. */
@Composable
fun DsDialog(
    title: String,
    onDismiss: () -> Unit,
    confirm: String,
    onConfirm: () -> Unit,
    dismiss: String = "Cancel",
    message: String? = null,
    destructive: Boolean = false,
    body: String? = null,
    text: String? = null,
    danger: Boolean = false,
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { DsDialogConfirm(confirm, onConfirm, destructive || danger) },
        dismissButton = { DsButton(dismiss, onDismiss, style = DsButtonStyle.Ghost) },
        title = { Text(title, style = Ds.type.title, color = textHi) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
                (message ?: body ?: text)?.let { Text(it, style = Ds.type.body, color = textLo) }
                content?.invoke(this)
            }
        },
        shape = Ds.shape.xl,
        containerColor = inkRaised,
        properties = DialogProperties(),
    )
}

// ── layouts ───────────────────────────────────────────────────────────────

/** List beside detail on wide windows; on narrow ones the detail replaces the list when [hasDetail]. */
@Composable
fun DsTwoPane(
    hasDetail: Boolean,
    list: @Composable () -> Unit,
    detail: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    listWeight: Float = 0.38f,
) {
    val window = rememberDsWindow()
    if (window.isUnfolded) {
        Row(modifier.fillMaxSize()) {
            Box(Modifier.weight(listWeight).fillMaxSize()) { list() }
            Box(Modifier.width(Ds.border.hair).fillMaxSize().background(line))
            Box(Modifier.weight(1f - listWeight).fillMaxSize()) { detail() }
        }
    } else {
        Box(modifier.fillMaxSize()) { if (hasDetail) detail() else list() }
    }
}

/** [DsTwoPane] for callers that name the panes left and right (right shown when present). */
@Composable
fun DsTwoPane(left: @Composable () -> Unit, right: @Composable () -> Unit, modifier: Modifier = Modifier) =
    DsTwoPane(true, left, right, modifier)

/** [count] cells laid out in as many columns as fit [minCell] wide, at most [maxColumns]. */
@Composable
fun DsAdaptiveGrid(
    count: Int,
    modifier: Modifier = Modifier,
    minCell: Dp = DsAdaptiveScope.minCell / 2,
    maxColumns: Int = 4,
    spacing: Dp = Ds.space.s,
    content: @Composable (Int) -> Unit,
) {
    BoxWithConstraints(modifier.fillMaxWidth()) {
        val cols = max(1, minOf(maxColumns, ((maxWidth + spacing) / (minCell + spacing)).toInt()))
        Column(verticalArrangement = Arrangement.spacedBy(spacing)) {
            for (start in 0 until count step cols) {
                Row(horizontalArrangement = Arrangement.spacedBy(spacing)) {
                    for (i in start until start + cols) {
                        Box(Modifier.weight(1f)) { if (i < count) content(i) }
                    }
                }
            }
        }
    }
}

/** [DsAdaptiveGrid] for callers that give a column count, a minimum width in dp and a gap. */
@Composable
fun DsAdaptiveGrid(
    columnCount: Int,
    minColumnWidth: Int,
    maxColumns: Int,
    gap: Dp,
    modifier: Modifier = Modifier,
    content: @Composable (Int) -> Unit,
) = DsAdaptiveGrid(columnCount, modifier, minColumnWidth.dp, maxColumns, gap, content)

/** [DsAdaptiveGrid] over a list of items. */
@Composable
fun <T> DsAdaptiveGrid(
    items: List<T>,
    modifier: Modifier = Modifier,
    minCellWidth: Dp = DsAdaptiveScope.minCell / 2,
    maxColumns: Int = 4,
    spacing: Dp = Ds.space.s,
    content: @Composable (Int) -> Unit,
) = DsAdaptiveGrid(items.size, modifier, minCellWidth, maxColumns, spacing, content)

// ── swipe ─────────────────────────────────────────────────────────────────

/** What a swipe past the threshold does in a [DsSwipeRow]; an undo snackbar follows when [undoMessage] is set. */
class DsSwipeAction(
    val label: String,
    val icon: ImageVector,
    val color: Color,
    val onAction: () -> Unit,
    val undoMessage: String? = null,
    val onUndo: (() -> Unit)? = null,
    /** The snackbar's action label for [onUndo]; null reads "Undo". */
    val undoLabel: String? = null,
) {
    val onTrigger: () -> Unit get() = onAction
}

// ── small helpers ─────────────────────────────────────────────────────────

/** The container colour of menus and popups. */
fun dsMenuColor(): Color = if (dsClarity()) cardBg else inkRaised

/** The shape of menus and popups. */
fun dsMenuShape(): Shape = Ds.shape.medium

/** A point in pixels. */
internal data class DsPt(val x: Float, val y: Float)

/** How many lines a button label may take at a font scale. */
internal object DsButtonMath {
    fun maxLinesFor(fontScale: Float): Int = if (fontScale >= 1.3f) 3 else 2
}

/** How long a banner stays: longer when it carries an action to reach for. */
object DsBannerTiming {
    fun defaultMs(hasAction: Boolean): Long = if (hasAction) 8_000L else 4_000L
}

/** The animated wash styles of [AuroraBackground]. */
enum class AuroraPreset { Aurora, Soft, Grid, Stars }

/** [DsBadge] with its text first; [tint] and [colour] are other names for [color]. */
@Composable
fun DsBadge(text: String, modifier: Modifier = Modifier, color: Color = violet, tint: Color? = null, colour: Color? = null) {
    DsBadge(modifier = modifier, text = text as String?, color = tint ?: colour ?: color)
}

/** [DsBadge] for callers that name its text `label`. */
@Composable
fun DsBadge(modifier: Modifier = Modifier, label: String, color: Color = violet, tint: Color? = null, colour: Color? = null) {
    DsBadge(modifier = modifier, text = label as String?, color = tint ?: colour ?: color)
}
