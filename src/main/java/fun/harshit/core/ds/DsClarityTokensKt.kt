/*
 * Defines the clarity design tokens: scope accessors on Ds, fade and spring animation specs,
 * hairline dividers, elevation and bar material backgrounds. Every animation spec here becomes
 * snap() when Ds.motion.reduced is true. The hairline, elevation and material modifiers draw with
 * the shared line and ink colors and check the dark, saver and clarity flags at the moment they
 * are built.
 */
package `fun`.harshit.core.ds

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import kotlin.math.max

/**
 * Defaults to surface level 0, and clarityFlatSurface reads this level to pick its fill.
 */
internal val LocalDsSurfaceLevel = compositionLocalOf { 0 }

/**
 * The easing used only by the 200 ms fade-in.
 */
private val clFadeEase = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f)

internal val Ds.cshape: DsCornerShapes get() = DsCornerShapes

internal val Ds.layout: DsLayoutScope get() = DsLayoutScope

internal val Ds.surface: DsSurfaceScope get() = DsSurfaceScope

/**
 * Reads the user's font scale from the current Configuration.
 */
@Composable
internal fun dsFontScale(): Float = LocalConfiguration.current.fontScale

/**
 * Fade-in takes 200 ms with clFadeEase, while fade-out takes 120 ms with FastOutLinearInEasing.
 */
internal fun <T> Ds.motion.fadeIn(): FiniteAnimationSpec<T> =
    if (Ds.motion.reduced) snap() else tween(200, easing = clFadeEase)

internal fun <T> Ds.motion.fadeOut(): FiniteAnimationSpec<T> =
    if (Ds.motion.reduced) snap() else tween(120, easing = FastOutLinearInEasing)

// Reduced motion replaces every spring with an immediate snap.
private fun <T> clSpring(s: DsSpringMath.S): FiniteAnimationSpec<T> =
    if (Ds.motion.reduced) snap() else spring(s.damping, s.stiffness)

/**
 * Each named spring sends one DsSpringMath preset through clSpring, so it takes on clSpring's
 * reduced-motion handling.
 */
internal fun <T> Ds.motion.springPage(): FiniteAnimationSpec<T> = clSpring(DsSpringMath.page)

internal fun <T> Ds.motion.springPlayful(): FiniteAnimationSpec<T> = clSpring(DsSpringMath.playful)

internal fun <T> Ds.motion.springPress(): FiniteAnimationSpec<T> = clSpring(DsSpringMath.press)

internal fun <T> Ds.motion.springSheet(): FiniteAnimationSpec<T> = clSpring(DsSpringMath.sheet)

internal fun <T> Ds.motion.springStandard(): FiniteAnimationSpec<T> = clSpring(DsSpringMath.standard)

/**
 * The stroke is at least 1 px wide: 0.5 dp at density 3 gives 1.5 px, and at density 1 it rounds
 * up to 1 px. The line is offset by half the stroke so the whole stroke stays inside the bounds.
 */
private fun Modifier.drawHairline(bottom: Boolean, color: Color?): Modifier = drawBehind {
    val w = max(1f, 0.5.dp.toPx())
    val y = if (bottom) size.height - w / 2f else w / 2f
    drawLine(color ?: line, Offset(0f, y), Offset(size.width, y), strokeWidth = w)
}

/**
 * The line is drawn behind the content, and a null color falls back to the shared line color.
 */
internal fun Modifier.hairline(bottom: Boolean = true, color: Color? = null): Modifier =
    then(Modifier.drawHairline(bottom, color))

/**
 * Levels below 2 are returned unchanged. In dark mode, any level of 2 or more gets a hairline
 * border instead of a shadow. Level 2 gets an 8 dp shadow, and levels 3 and up get a 24 dp shadow,
 * neither of which clips the content.
 */
internal fun Modifier.dsElevation(level: Int, shape: Shape = Ds.shape.large): Modifier = when {
    level < 2 -> this
    Look.p.dark -> border(Ds.border.hair, line, shape)
    level == 2 -> shadow(8.dp, shape, clip = false, ambientColor = Color.Black.copy(0.10f), spotColor = Color.Black.copy(0.14f))
    else -> shadow(24.dp, shape, clip = false, ambientColor = Color.Black.copy(0.12f), spotColor = Color.Black.copy(0.18f))
}

/**
 * Only the Bar material, outside saver mode and clarity, gets translucent ink at 0.88 alpha, and
 * every other case gets opaque ink. top is passed as hairline's bottom argument, so top = true
 * draws the edge along the bottom.
 */
internal fun Modifier.dsMaterial(kind: DsMaterial = DsMaterial.Bar, shape: Shape = RectangleShape, edge: Boolean = true, top: Boolean = true): Modifier =
    background(if (kind == DsMaterial.Bar && !Ds.motion.saver && !dsClarity()) ink.copy(alpha = 0.88f) else ink, shape)
        .then(if (edge) Modifier.hairline(top) else Modifier)
