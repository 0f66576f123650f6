/*
 * Builds the surface, press-feedback and layout modifiers for the clarity style, plus the helpers
 * that choose foreground colors. clarityPressable is the entry point for tappable elements. It
 * adds a focus ring, wraps clarityPressFx around one interaction source, and passes that same
 * source to clickable or combinedClickable. Surfaces read the surface level from
 * LocalDsSurfaceLevel, and a flat surface sits one level deeper than its parent.
 */
package `fun`.harshit.core.ds

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import kotlin.math.min

internal val LocalDsChipFill = compositionLocalOf { false }

@Composable
internal fun Modifier.clarityFlatSurface(shape: Shape, flat: Boolean = false): Modifier {
    // A flat surface moves one level deeper, and the level stops at 2: ambient level 2 with flat =
    // true gives 3, which is capped to 2.
    val lvl = (LocalDsSurfaceLevel.current + if (flat) 1 else 0).coerceAtMost(2)
    val fill = Ds.surface.cell(lvl)
    // The hairline border is added only when the cell fill equals the page fill at that level,
    // because otherwise the surface would not stand out from its page.
    val hair = fill == Ds.surface.page(lvl)
    // The background uses RectangleShape because the clip before it already gives the shape.
    return clip(shape).background(fill, RectangleShape).then(if (hair) Modifier.border(Dp.Hairline, line, shape) else Modifier)
}

/**
 * The tint fades to 0.7 alpha while the element is pressed and enabled, and to 0 otherwise.
 * Pressing uses the 120 ms fadeOut spec and release uses the 200 ms fadeIn spec, and both snap
 * when motion is reduced.
 */
internal fun Modifier.clarityHighlight(src: MutableInteractionSource, enabled: Boolean = true): Modifier = composed {
    val pressed by src.collectIsPressedAsState()
    val tint by animateColorAsState(
        targetValue = Look.p.raisedHigh.copy(alpha = if (pressed && enabled) 0.7f else 0f),
        animationSpec = if (pressed) Ds.motion.fadeOut() else Ds.motion.fadeIn(), label = "ds-cl-hi"
    )
    drawBehind { drawRect(tint) }
}

/**
 * p springs between 0 and 1 as the element is pressed. With scale 0.98 and p = 1, the content
 * shrinks to 0.98 and its alpha drops to 0.85.
 */
internal fun Modifier.clarityPressFx(src: MutableInteractionSource, enabled: Boolean, scale: Float): Modifier = composed {
    val pressed by src.collectIsPressedAsState()
    val p by animateFloatAsState(
        targetValue = if (pressed && enabled) 1f else 0f,
        animationSpec = Ds.motion.springPress(), label = "ds-cl-press"
    )
    // When calm is set, scaling is turned off but the alpha dimming still applies.
    val calm = Ds.motion.calm
    graphicsLayer {
        val s = if (calm) 1f else 1f - (1f - scale) * p
        scaleX = s; scaleY = s
        alpha = 1f - 0.15f * p
    }
}

@Composable
internal fun Modifier.clarityPressable(
    src: MutableInteractionSource,
    onClick: () -> Unit,
    enabled: Boolean,
    shape: Shape,
    role: Role?,
    label: String?,
    pressScale: Float,
    onLongClick: (() -> Unit)?,
    longClickLabel: String?
): Modifier {
    val view = LocalView.current
    // Press scale is clamped to 0.98–1, so 0.9 becomes 0.98 and 1.2 becomes 1.
    val s = pressScale.coerceAtLeast(0.98f).coerceAtMost(1f)
    // The clip comes after the focus ring and press effect, so it shapes only the clickable
    // content added after it.
    val base = dsFocusRing(shape).clarityPressFx(src, enabled, s).clip(shape)
    // No ripple is drawn (indication = null); all press visuals come from clarityPressFx, which
    // reads the same src.
    if (onLongClick == null) {
        return base.clickable(
            interactionSource = src,
            indication = null,
            enabled = enabled,
            onClickLabel = label,
            role = role,
            onClick = onClick
        )
    }
    val moreLabel = longClickLabel ?: "More options"
    // A long click plays a long-press haptic on the current view before it calls onLongClick.
    val m = base.combinedClickable(
        interactionSource = src,
        indication = null,
        enabled = enabled,
        onClickLabel = label,
        role = role,
        onLongClickLabel = moreLabel,
        onLongClick = {
            DsHaptic.longPress(view)
            onLongClick()
        },
        onClick = onClick
    )
    // The custom accessibility action calls onLongClick directly, without the haptic, and returns
    // true to report the action as handled.
    return m.semantics(mergeDescendants = false) {
        customActions =
            listOf(
                CustomAccessibilityAction(moreLabel) {
                    onLongClick()
                    true
                }
            )
    }
}

internal fun dsClarity(): Boolean = DsClarityGate.active(Look.p.fx)

/**
 * Measures at the child's natural maximum intrinsic width. minWidth is capped at the offered width
 * so that minWidth never exceeds maxWidth in the copied constraints. The child is then placed at
 * the origin, with a width that DsChipLayoutMath reports.
 */
internal fun Modifier.dsKeepNaturalWidth(): Modifier = layout { measurable, constraints ->
    val natural = measurable.maxIntrinsicWidth(Int.MAX_VALUE)
    val offered = if (constraints.hasBoundedWidth) DsChipLayoutMath.offeredWidth(natural, constraints.maxWidth) else natural
    val p = measurable.measure(
        constraints.copy(
            minWidth = min(constraints.minWidth, offered),
            maxWidth = offered
        )
    )
    val w = DsChipLayoutMath.reportedWidth(p.width, constraints.minWidth, constraints.maxWidth)
    layout(w, p.height) { p.place(0, 0) }
}

/**
 * The stored onAccent number is converted to an Int color. When it is null, ink is used.
 */
internal fun dsOnAccent(): Color = (Look.p.fx.onAccent?.let { Color(it.toInt()) } ?: ink)

/**
 * Returns whichever of white or near-black DsContrast.ratio scores higher against the fill, and
 * white wins a tie.
 */
internal fun dsReadableOn(fill: Color): Color {
    val light = Color.White
    val dark = Color(0xFF111114)
    return if (DsContrast.ratio(fill, light) >= DsContrast.ratio(fill, dark)) light else dark
}
