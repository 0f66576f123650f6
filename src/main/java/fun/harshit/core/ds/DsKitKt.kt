/*
 * Draws the design system's decorative Compose pieces: animated background washes, tier-tinted
 * avatars, per-character digit transitions, a pulsing status dot, a sliding segmented control, a
 * waveform, and glow, surface and ring modifiers. Every looping animation reads a 0..1 phase from
 * rememberPhase, which stays at 0 under calm motion and otherwise loops over a cycle scaled by the
 * motion intensity. That phase is read inside draw lambdas, so ticks redraw rather than recompose.
 * Several pieces draw nothing extra when Ds.fx.expressive is off, and Avatar and SlidingSegments
 * hand off completely to their Clarity variants when dsClarity() is true.
 */
package `fun`.harshit.core.ds

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/** Fades and scales [content] in and out as [visible] changes. */
@Composable
fun Appear(visible: Boolean, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Enter and exit both scale between 0.6 and full size while fading, so the content grows in
    // and shrinks out around its own bounds.
    val m = Ds.motion
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(m.effectDefault()) +
            scaleIn(m.spatialDefault(), initialScale = 0.6f),
        exit = fadeOut(m.effectExit()) +
            scaleOut(m.spatialFast(), targetScale = 0.6f),
    ) { content() }
}

/** Animated background wash in one of the [AuroraPreset] styles. */
@Composable
fun AuroraBackground(
    modifier: Modifier = Modifier,
    preset: AuroraPreset = AuroraPreset.Aurora,
    spin: Boolean = false,
    glow: Boolean = true,
) {
    // An empty Spacer still applies the caller's modifier, so the layout keeps its size with
    // nothing drawn. The Off setting only suppresses glow-driven washes; with glow false it is
    // ignored.
    if (!Ds.fx.expressive || (glow && Look.p.aurora == AuroraMode.Off)) {
        Spacer(modifier)
        return
    }
    // Grid mode only replaces the Aurora and Soft presets, and only when glow is set; Stars and an
    // explicit Grid pass through unchanged.
    val effective =
        if (glow && Look.p.aurora == AuroraMode.Grid &&
            (preset == AuroraPreset.Aurora || preset == AuroraPreset.Soft)
        ) {
            AuroraPreset.Grid
        } else {
            preset
        }
    // a positive frame rate throttles the phase clock
    val breath by rememberPhase(if (effective == AuroraPreset.Grid) 18_000 else 26_000, if (spin) 10 else 0)
    // breath is read inside drawBehind, so each phase tick redraws the wash without recomposing.
    // Grid loops on an 18 s base period and the others on 26 s; spin throttles the clock to 10
    // fps.
    Spacer(
        modifier.drawBehind {
            // One cycle maps to one full turn in radians, so every sin/cos position ends where it
            // began and the loop has no visible jump.
            val t = breath * 2f * PI.toFloat()
            val w = size.width;
            val h = size.height
            // k clamps Ds.fx.glow to 0..1.5 before applying the cloud multiplier, which only
            // glow-driven washes use. Each blob's alpha is then peak * k, clamped to 1.
            val mul = if (glow) Look.p.cloudMul else 1f
            val k = Ds.fx.glow.coerceIn(0f, 1.5f) * mul
            when (effective) {
                AuroraPreset.Aurora -> {
                    // Centers are fractions of the size swinging around fixed anchors. For
                    // example, the first blob's x ranges over 0.05w..0.35w and its y over
                    // 0.05h..0.19h.
                    blob(this, k, violet, (sin(t) * 0.15f + 0.2f) * w, (cos(t) * 0.07f + 0.12f) * h, w * 0.95f, 0.22f)
                    blob(this, k, info, (cos(t) * 0.08f + 0.88f) * w, (sin(t) * 0.1f + 0.55f) * h, w * 0.80f, 0.14f)
                    // Using t * 2 makes this blob swing twice per cycle; its center sits near the
                    // bottom edge (0.94h..1.02h).
                    blob(this, k, ok, (sin(t * 2f) * 0.1f + 0.3f) * w, (cos(t) * 0.04f + 0.98f) * h, w * 0.70f, 0.09f)
                }

                AuroraPreset.Soft -> {
                    // Soft follows Aurora's layout with smaller swings, roughly half the peak
                    // alphas (0.12 and 0.07 against 0.22 and 0.14) and no third blob.
                    blob(this, k, violet, (sin(t) * 0.12f + 0.2f) * w, (cos(t) * 0.05f + 0.1f) * h, w * 0.90f, 0.12f)
                    blob(this, k, info, (cos(t) * 0.06f + 0.9f) * w, (sin(t) * 0.08f + 0.6f) * h, w * 0.75f, 0.07f)
                }

                AuroraPreset.Grid -> {
                    // Grid spacing is 60% of the minimum touch size in pixels; a 48dp minTouch at
                    // density 2 gives 57.6 px. Both loops end only because step is positive.
                    val step = Ds.size.minTouch.toPx() * 0.6f
                    // Line alpha is 7% of k, so k = 1 gives 0.07.
                    val strong = (k * 0.070f).coerceIn(0f, 1f)
                    var x = 0f
                    // Vertical lines stay fixed, from x = 0 up to and including w.
                    while (x <= w) {
                        drawLine(violet.copy(alpha = strong), Offset(x, 0f), Offset(x, h), 1f)
                        x += step
                    }
                    // The horizontal lines start at an offset that grows from 0 to one step over
                    // the cycle, so they drift down by exactly one spacing and the pattern lines
                    // up again when the loop wraps. For example, breath 0.25 with a 40 px step
                    // puts the first line at y = 10.
                    val hScroll = ((breath * step) % step)
                    var y = hScroll
                    while (y <= h) {
                        // Line alpha grows linearly with height, from 40% of strong at the top to
                        // 100% at the bottom.
                        val depth = 0.40f + 0.60f * (y / h)
                        drawLine(
                            violet.copy(alpha = strong * depth),
                            Offset(0f, y),
                            Offset(w, y),
                            1f,
                        )
                        y += step
                    }
                    // A soft violet glow centered on the top edge sits over the grid.
                    blob(this, k, violet, w * 0.5f, 0f, w * 0.9f, 0.14f)
                }

                AuroraPreset.Stars -> {
                    // The 48 star positions come only from the index, so they stay fixed between
                    // frames. For example, i = 1 gives px 0.919 and py 0.729, and i = 2 gives
                    // 0.838 and 0.458.
                    repeat(48) { i ->
                        val px = ((i * 7919) % 1000) / 1000f
                        val py = ((i * 104729) % 1000) / 1000f
                        // Each star twinkles with its own phase offset of 1.7 * i. Its alpha runs
                        // 0.08..0.30 scaled by k, and its radius grows from 1 to 2.2 px with its x
                        // fraction.
                        val a = sin(i * 1.7f + t) * 0.5f + 0.5f
                        drawCircle(
                            Color.White.copy(alpha = ((a * 0.22f + 0.08f) * k).coerceIn(0f, 1f)),
                            radius = 1f + px * 1.2f,
                            center = Offset(px * w, py * h),
                        )
                    }
                    blob(this, k, violet, w * 0.8f, h * 0.1f, w * 0.7f, 0.08f)
                }
            }
        }
    )
}

/**
 * Paints a radial gradient from color at peak * k alpha down to transparent at radius r, filling a
 * circle of that same radius so the edge fades fully out. The DrawScope is passed in explicitly so
 * each preset branch can share it.
 */
private fun blob(
    scope: DrawScope,
    k: Float,
    color: Color,
    x: Float,
    y: Float,
    r: Float,
    peak: Float,
) {
    scope.drawCircle(
        Brush.radialGradient(
            listOf(
                color.copy(alpha = (peak * k).coerceIn(0f, 1f)),
                Color.Transparent
            ), Offset(x, y), r
        ), r, Offset(x, y)
    )
}

/**
 * Initial avatar tinted by [tier]. A non-blank tier adds a neon ring, which
 * spins when [expressive] is set.
 */
@Composable
fun Avatar(
    name: String,
    tier: String,
    size: Dp,
    modifier: Modifier = Modifier,
    expressive: Boolean = false,
) {
    // Clarity mode delegates the whole avatar and skips the tint, ring and gradient below.
    if (dsClarity()) {
        ClarityAvatar(name, tier, size, modifier)
        return
    }
    // Unknown tiers fall back to textLo. A blank tier gets no ring, plus weaker fill (0.16 vs
    // 0.32) and border (0.30 vs 0.60) alphas.
    val c = dsTierColor(tier)
    val blank = tier.isBlank()
    // size is applied before neonRing so the ring measures its radius from the avatar's own size.
    val ringMod =
        if (blank) modifier.size(size)
        else modifier.size(size).neonRing(c, spin = expressive)
    Box(
        ringMod
            .background(
                Brush.radialGradient(
                    listOf(
                        c.copy(alpha = if (blank) 0.16f else 0.32f),
                        c.copy(alpha = 0.06f)
                    )
                ), Ds.shape.circle
            )
            .border(Ds.border.hair, c.copy(alpha = if (blank) 0.30f else 0.60f), Ds.shape.circle),
        contentAlignment = Alignment.Center,
    ) { Text(dsInitial(name), color = onTint(c), style = Ds.type.heading) }
}

/**
 * Row of characters; each one slides and fades vertically when it changes.
 */
@Composable
fun DigitStream(text: String, style: TextStyle, color: Color, modifier: Modifier = Modifier) {
    // Keying by index keeps one AnimatedContent per position, so only positions whose character
    // changed animate. Positions added or dropped by a length change appear or vanish without the
    // slide.
    Row(modifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        text.forEachIndexed { i, ch ->
            key(i) {
                // The new character slides up from half its height below while the old one leaves
                // upward by half its height, each with a fade.
                AnimatedContent(
                    targetState = ch,
                    modifier = Modifier.dsEnterOnce(Ds.space.s, fade = false),
                    transitionSpec = {
                        val m = Ds.motion
                        (slideInVertically(m.spatialDefault()) { it / 2 } + fadeIn(m.effectDefault())) togetherWith
                            (slideOutVertically(m.spatialDefault()) { -it / 2 } + fadeOut(m.effectExit()))
                    },
                    label = "ds-digit",
                ) { c -> Text(c.toString(), style = style, color = color) }
            }
        }
    }
}

/**
 * Status dot. With [spin] a fading ring pulses outward from it while the
 * dot itself stays solid.
 */
@Composable
fun LiveDot(color: Color, spin: Boolean, modifier: Modifier = Modifier) {
    // The phase exists only while spinning. Under calm motion it stays at 0, which leaves just the
    // solid dot.
    val phase = if (spin) rememberPhase(1800) else null
    Spacer(
        modifier
            .size(Ds.size.dot)
            .drawBehind {
                if (phase != null) {
                    val a = phase.value
                    // As a runs 0..1, the ring's radius grows from 1x to 3.2x the dot's radius and
                    // its alpha falls from dim * 0.5 to 0. It draws past the dot's bounds.
                    if (a > 0f) {
                        drawCircle(
                            color.copy(alpha = Ds.fx.dim * ((1f - a) * 0.5f)),
                            radius = (a * 2.2f + 1f) * (size.minDimension / 2f),
                        )
                    }
                }
                // The dot is drawn last so the pulse always sits underneath it.
                drawCircle(color)
            }
    )
}

/**
 * Track with a pill that slides to the [selected] cell among [count] cells.
 * [label] gives each cell's accessible label; the visual lives in [cell].
 */
@Composable
fun SlidingSegments(
    count: Int,
    selected: Int,
    onSelect: (Int) -> Unit,
    height: Dp,
    label: (Int) -> String,
    modifier: Modifier = Modifier,
    glass: Boolean = false,
    cell: @Composable BoxScope.(index: Int, active: Boolean) -> Unit,
) {
    // Clarity mode delegates the whole control, including selection and labels.
    if (dsClarity()) {
        ClaritySlidingSegments(count, selected, onSelect, height, label, modifier, cell)
        return
    }
    // The host view is handed to Ds.tick on each tap.
    val haptic = LocalView.current
    BoxWithConstraints(
        modifier
            .fillMaxWidth()
            .dsGlass(Ds.shape.pill, glass)
            .padding(Ds.space.xs)
    ) {
        // Each cell gets an equal share of the padded width; for example, 300dp with count 3 gives
        // 100dp cells, and selected 2 places the pill at 200dp.
        val colW = maxWidth / count
        val pillX by animateDpAsState(
            selected * colW, Ds.motion.spatialDefault(),
            label = "ds-seg"
        )
        // The pill is laid out before the Row, so it paints beneath the cells. The border's dim
        // factor is floored at 0.4, so border alpha never drops below 0.22.
        Spacer(
            Modifier
                .offset(x = pillX)
                .width(colW)
                .height(height)
                .background(violet.copy(alpha = 0.18f), Ds.shape.pill)
                .border(Ds.border.hair, violet.copy(alpha = Ds.fx.dim.coerceAtLeast(0.4f) * 0.55f), Ds.shape.pill)
        )
        Row(Modifier.fillMaxWidth()) {
            // Weight 1 makes each cell match colW, keeping the pill aligned. Selection is
            // controlled by the caller: a tap only ticks and reports its index, and the pill moves
            // only once a new selected arrives.
            repeat(count) { i ->
                Box(
                    Modifier
                        .weight(1f)
                        .height(height)
                        .dsPressable(
                            onClick = {
                                Ds.tick(haptic);
                                onSelect(i)
                            },
                            shape = Ds.shape.pill,
                            role = Role.Tab,
                            label = label(i),
                        ),
                    contentAlignment = Alignment.Center,
                ) { cell(i, i == selected) }
            }
        }
    }
}

/**
 * Decorative bar waveform; the bars move while [busy].
 */
@Composable
fun Waveform(
    modifier: Modifier = Modifier,
    busy: Boolean = true,
    bars: Int = 30,
) {
    // The phase is read in the draw lambda, so bar motion redraws the Canvas without
    // recomposition.
    val t by rememberPhase(2600)
    Canvas(modifier) {
        // Each bar takes 46% of its cell and is centered in it.
        val cell = size.width / bars
        val bw = cell * 0.46f
        // The envelope is a half sine across the bars, peaking at 0.88 in the middle. With 30
        // bars, i = 0 gives about 0.046 and i = 14 about 0.879.
        repeat(bars) { i ->
            val env =
                sin((i + 0.5f) * PI.toFloat() / bars) * 0.88f
            // amplitude = bell envelope * traveling sine
            val osc =
                if (busy) sin(i * 0.55f + t * 4f * PI.toFloat()) * 0.5f + 0.5f else 0.20f
            // Height is a 0.12 floor plus envelope times oscillation. While busy, the wave travels
            // two periods per cycle with a 0.55 rad lag per bar; idle bars freeze at osc 0.20.
            val amp = (0.12f + env * osc) * size.height
            // The color blends from violet toward info across the bars. The last bar reaches
            // (bars-1)/bars of the way, not info itself.
            val col = lerp(violet, info, i / bars.toFloat())
                .copy(alpha = if (busy) 0.95f else 0.40f)
            // Bars are centered vertically, and a corner radius of half the bar width gives them
            // round ends.
            drawRoundRect(
                col,
                Offset(i * cell + (cell - bw) / 2f, (size.height - amp) / 2f),
                Size(bw, amp),
                CornerRadius(bw / 2f),
            )
        }
    }
}

/**
 * Soft glow behind the content, drawn as concentric rounded rects with
 * decaying alpha. Draws nothing when the effective strength is negligible.
 */
fun Modifier.dsGlow(
    color: Color = violet,
    radius: Dp = Ds.space.m,
    cornerRadius: Dp = Dp.Unspecified,
    strength: Float = 1f,
): Modifier = drawBehind {
    // A combined strength at or below 0.01 skips all drawing.
    val k = Ds.fx.glow * strength
    if (k <= 0.01f) return@drawBehind
    // An unspecified corner radius falls back to Ds.radius.large.
    val c = (if (cornerRadius == Dp.Unspecified) Ds.radius.large else cornerRadius).toPx()
    val r = radius.toPx()
    // layered fills: outermost layer dimmest
    val steps = 5
    // Five overlapping rects are drawn from the outside in. The outermost (f = 1) extends r past
    // the bounds with alpha 0.0105k, and the innermost (f = 0.2) extends 0.2r with 0.0665k.
    // Overlaps stack, so the glow is densest near the edge, and corners grow by rr to stay
    // concentric.
    for (i in steps downTo 1) {
        val f = i / steps.toFloat()
        val rr = r * f
        drawRoundRect(
            color.copy(alpha = (0.070f * k * (1.15f - f)).coerceIn(0f, 1f)),
            topLeft = Offset(-rr, -rr),
            size = Size(size.width + rr * 2, size.height + rr * 2),
            cornerRadius = CornerRadius(c + rr, c + rr)
        )
    }
}

/** Layered surface: glass for [DsLevel.Raised], glass over a glow for [DsLevel.Float] and [DsLevel.Pop]. */
fun Modifier.dsSurface(
    level: DsLevel = DsLevel.Raised,
    shape: Shape = Ds.shape.large,
    tint: Color = violet
): Modifier = when (level) {
    // Base returns the modifier unchanged. Float and Pop put the glow ahead of the glass in the
    // chain: Float with radius s + hair at half strength, Pop with radius l at 0.9.
    DsLevel.Base -> this
    DsLevel.Raised -> dsGlass(shape)
    DsLevel.Float -> dsGlow(
        tint,
        Ds.space.s + Ds.space.hair,
        strength = 0.5f
    ).dsGlass(
        shape,
        true
    )

    DsLevel.Pop -> dsGlow(tint, Ds.space.l, strength = 0.90f).dsGlass(
        shape,
        true
    )
}

fun dsInitial(name: String): String =
    name.trim().firstOrNull { it.isLetterOrDigit() }?.uppercaseChar()?.toString() ?: "#"

/**
 * Matching is exact and case-sensitive; any other string, blank included, maps to textLo.
 */
fun dsTierColor(tier: String): Color = when (tier) {
    "blocked" -> bad
    "family" -> violet
    "known" -> info
    "close" -> ok
    "delivery" -> warn
    else -> textLo
}

/**
 * Accent ring drawn over the content; with [spin] a highlight sweeps around it.
 * Adds nothing when expressive effects are off.
 */
fun Modifier.neonRing(color: Color, spin: Boolean = true, width: Dp = Ds.border.strong): Modifier = composed {
    // composed lets each element remember its own phase; with expressive effects off it adds a
    // plain Modifier and no ring.
    if (!Ds.fx.expressive) return@composed Modifier
    val ph = if (spin) rememberPhase(5200) else null
    drawWithContent {
        drawContent()
        val stroke = width.toPx();
        // The radius is inset by half the stroke so the base ring stays inside the bounds. The 3x
        // halo stroke extends one stroke width beyond them.
        val r = size.minDimension / 2f - stroke / 2f
        val ring = Stroke(stroke)
        // outer soft whisper halo
        val whisper = Ds.fx.halo
        val dim = Ds.fx.dim
        // The halo draws only for a positive Ds.fx.halo, at 18% of it, clamped to 1.
        if (whisper > 0f) drawCircle(
            color.copy(
                alpha = ((whisper * 0.18f).coerceIn(0f, 1f))
            ), r, style = Stroke(stroke * 3f)
        )
        // base ring, then a highlight sweep rotated by the phase
        drawCircle(color.copy(alpha = 0.25f * dim), r, style = ring)
        // The phase maps to one full revolution per cycle; without spin the highlight rests at
        // angle 0. The four evenly spaced stops put the bright point two thirds of the way around
        // the sweep.
        val angle = if (ph != null) ph.value * 360f else 0f
        rotate(angle) {
            drawCircle(
                Brush.sweepGradient(
                    listOf(
                        Color.Transparent,
                        Color.Transparent,
                        color.copy(alpha = color.alpha * dim),
                        Color.Transparent,
                    )
                ), r, style = ring
            )
        }
    }
}

/**
 * Looping 0..1 phase over [periodMs], scaled by the motion intensity. Stays at 0
 * under calm motion; a positive [fps] drives it from frame callbacks capped at that rate.
 */
@Composable
fun rememberPhase(periodMs: Int, fps: Int = 0): State<Float> {
    // Under calm motion every caller gets a constant 0 state and no clock runs.
    val motion = Ds.motion
    if (motion.calm) return remember { mutableFloatStateOf(0f) }
    val cycleMs = DsPhaseMath.cycleMs(periodMs, motion.intensity)
    // With no frame cap, an infinite transition repeats 0..1 using the loop spec built for the
    // scaled cycle.
    if (fps <= 0) {
        return rememberInfiniteTransition("ds-phase")
            .animateFloat(0f, 1f, motion.loop(cycleMs), label = "ds-p")
    }
    // s is remembered without keys, so it keeps its last value while the effect below restarts
    // whenever cycleMs or fps change.
    val s = remember { mutableFloatStateOf(0f) }
    LaunchedEffect(cycleMs, fps) {
        var start = -1L
        var last = 0L
        // The loop suspends once per frame and runs until the effect leaves composition or its
        // keys change.
        while (true) {
            withFrameNanos { now ->
                if (start < 0L) {
                    // Elapsed time is measured from the first frame this effect sees, so a restart
                    // begins again near phase 0.
                    start = now
                    // makes the first frame due immediately
                    last = now - 1_000_000_000L
                }
                // s is only written when DsPhaseMath.due allows it, so draw-phase readers are
                // invalidated at most at the fps rate.
                if (DsPhaseMath.due(last, now, fps)) {
                    last = now
                    s.floatValue = DsPhaseMath.phase(now - start, cycleMs)
                }
            }
        }
    }
    return s
}
