/*
 * Collects the design tokens behind one `Ds` entry point, as nested groups for colour, type,
 * space, radius, shape, motion, size, border and fx. Most values are getters that read `Look.p` on
 * each access, so nothing is cached here and a read always reflects the current look. The finite
 * motion builders consult `DsMotionState` through `reduced` and collapse to `snap` when it is set.
 * Haptics are forwarded unchanged to `DsHaptic`, and `materialTypography` reads the `type` getters
 * to build a Material 3 `Typography`.
 */
package `fun`.harshit.core.ds

import android.view.View
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object Ds {

    /** Haptic feedback, delegated to [DsHaptic]. */
    fun tick(view: View) = DsHaptic.tick(view)
    fun confirm(view: View) = DsHaptic.confirm(view)
    fun reject(view: View) = DsHaptic.reject(view)
    fun longPress(view: View) = DsHaptic.longPress(view)
    /** The shared Material 3 typography mapping, derived from [type]. */
    fun materialTypography(): Typography = Typography(
        displayLarge = type.display,
        displayMedium = type.display,
        displaySmall = type.title,
        headlineLarge = type.title,
        headlineMedium = type.title,
        headlineSmall = type.heading,
        titleLarge = type.title,
        titleMedium = type.heading,
        titleSmall = type.label,
        bodyLarge = type.body,
        bodyMedium = type.body,
        bodySmall = type.secondary,
        labelLarge = type.label.copy(fontSize = 14.sp, lineHeight = 20.sp),
        labelMedium = type.label.copy(fontSize = 12.sp, lineHeight = 16.sp),
        labelSmall = type.caption,
    )

    /** Colours by their role. */
    object color {
        val Danger: Color get() = bad
    }

    // ── type (delegates to the active look) ─────────────────────────────────
    object type {
        /**
         * Each read goes to `Look.p.type`, so `materialTypography` captures whatever styles are
         * active when it is called. Only `labelLarge` (14/20sp) and `labelMedium` (12/16sp) get
         * size overrides on top of `label`.
         */
        val display: TextStyle get() = Look.p.type.display
        val title: TextStyle get() = Look.p.type.title
        val heading: TextStyle get() = Look.p.type.headingS
        val body: TextStyle get() = Look.p.type.bodyS
        val secondary: TextStyle get() = Look.p.type.secondary
        val caption: TextStyle get() = Look.p.type.caption
        val label: TextStyle get() = Look.p.type.labelS
        val button: TextStyle get() = Look.p.type.button
        val hero: TextStyle get() = Look.p.type.hero
        val figure: TextStyle get() = Look.p.type.figure
        val tick: TextStyle get() = Look.p.type.tick
        val glyph: TextStyle get() = Look.p.type.glyph
        /** Alias of [secondary]. */
        val bodySmall: TextStyle get() = Look.p.type.secondary
    }

    // ── space (delegates to the active look) ────────────────────────────────
    object space {
        val xs: Dp get() = Look.p.space.xs
        val s: Dp get() = Look.p.space.s
        val m: Dp get() = Look.p.space.m
        val l: Dp get() = Look.p.space.l
        val xl: Dp get() = Look.p.space.xl
        val xxl: Dp get() = Look.p.space.xxl
        /**
         * Fixed at 2.dp rather than read from the look, and separate from `border.hair`, which is
         * 1.dp.
         */
        val hair = 2.dp
    }

    // ── radius ─────────────────────────────────────────────────────────────
    object radius {
        val xs: Dp get() = Look.p.shapes.xs
        val small: Dp get() = Look.p.shapes.small
        val medium: Dp get() = Look.p.shapes.medium
        val large: Dp get() = Look.p.shapes.large
        val xl: Dp get() = Look.p.shapes.xl
    }

    /** Corner shapes matching the radius scale, from the active look; [circle] is fixed. */
    object shape {
        val xs: RoundedCornerShape get() = Look.p.shapes.xsS
        val small: RoundedCornerShape get() = Look.p.shapes.smallS
        val medium: RoundedCornerShape get() = Look.p.shapes.mediumS
        val large: RoundedCornerShape get() = Look.p.shapes.largeS
        val xl: RoundedCornerShape get() = Look.p.shapes.xlS
        val pill: RoundedCornerShape get() = Look.p.shapes.pillS
        val circle: RoundedCornerShape = CircleShape
        val sheetTop: RoundedCornerShape get() = Look.p.shapes.sheetTopS   // M3 ModalBottomSheet top
    }

    /** Motion tokens: durations, easings and animation specs. The local tween and
     *  spring builders snap when reduced motion is on. */
    object motion {
        /**
         * `durBreath` equals the 4000ms literal in `breatheOnce`, while `effectFast`,
         * `effectDefault` and `effectSlow` use `durFast`, `durDefault` and `durSlow` (120, 200 and
         * 320ms).
         */
        const val durBreath = 4000
        const val durDefault = 200
        const val durFast = 120
        const val durSlow = 320
        /**
         * Press scales as factors: 0.97 shrinks by 3%, 0.92 by 8% and 0.985 by 1.5%.
         */
        const val pressScale = 0.97f
        const val pressScaleIcon = 0.92f
        const val pressScaleWide = 0.985f

        /**
         * Used by the `fx` tweens and by `pulse`, while `easingExit` is used only by `effectExit`.
         */
        val easing = CubicBezierEasing(0.2f, 0f, 0f, 1f)
        val easingExit = CubicBezierEasing(0.3f, 0f, 0.8f, 0.15f)

        /**
         * With motion style "clarity" the spatial builders return the matching clarity spring; any
         * other style uses the local `sp`, which snaps under reduced motion. Stiffness falls from
         * fast (10000) through default (1500) and page (500) to slow (200), so slower variants
         * settle more gently.
         */
        fun <T> spatialFast(): FiniteAnimationSpec<T> = if (Look.p.fx.motionStyle == "clarity") springPress<T>()
            else sp(0.9f, 10000f)
        fun <T> spatialDefault(): FiniteAnimationSpec<T> = if (Look.p.fx.motionStyle == "clarity") springStandard<T>()
            else sp(0.85f, 1500f)
        fun <T> spatialSlow(): FiniteAnimationSpec<T> = if (Look.p.fx.motionStyle == "clarity") springSheet<T>()
            else sp(0.85f, 200f)
        fun <T> spatialPage(): FiniteAnimationSpec<T> = if (Look.p.fx.motionStyle == "clarity") springPage<T>()
            else sp(0.9f, 500f)
        /**
         * Ignores `motionStyle`, and its damping ratio of 0.5 is below 1, so the spring overshoots
         * before settling.
         */
        fun <T> spatialBouncy(): FiniteAnimationSpec<T> = sp(0.5f, 1500f)
        /**
         * Inside `motion` the bare name `spring` means this member, which is why `sp` calls
         * Compose's `spring` by its full package name.
         */
        fun <T> spring(): FiniteAnimationSpec<T> = spatialFast<T>()
        fun <T> effectFast(): FiniteAnimationSpec<T> = fx<T>(durFast)
        fun <T> effectDefault(): FiniteAnimationSpec<T> = fx<T>(durDefault)
        fun <T> effectSlow(): FiniteAnimationSpec<T> = fx<T>(durSlow)
        /**
         * Exits run for half the default duration, 200 / 2 = 100ms, on `easingExit`, or snap when
         * `reduced` is set.
         */
        fun <T> effectExit(): FiniteAnimationSpec<T> = if (reduced) snap<T>()
            else tween<T>(durationMillis = durDefault / 2, easing = easingExit)
        /**
         * Aliases: `medium`, `short_` and `long_` give the 200, 120 and 320ms effect tweens.
         */
        fun <T> medium(): FiniteAnimationSpec<T> = effectDefault<T>()
        fun <T> short_(): FiniteAnimationSpec<T> = effectFast<T>()
        fun <T> long_(): FiniteAnimationSpec<T> = effectSlow<T>()
        /**
         * Reversing a 4000ms swing makes one in-and-out cycle take 8000ms. Unlike the finite
         * builders, `breathe`, `pulse` and the loops never switch to `snap` under reduced motion.
         */
        fun <T> breathe(): InfiniteRepeatableSpec<T> = infiniteRepeatable(
            animation = breatheOnce<T>(), repeatMode = RepeatMode.Reverse,
        )

        /** One full breathe swing (4s, ease in-out). */
        fun <T> breatheOnce(): TweenSpec<T> = tween<T>(
            durationMillis = 4000,
            easing = FastOutSlowInEasing,
        )

        /**
         * 800ms each way with `easing`, so one round trip lasts 1600ms.
         */
        fun <T> pulse(): InfiniteRepeatableSpec<T> = infiniteRepeatable(
            animation = tween<T>(800, easing = easing),
            repeatMode = RepeatMode.Reverse,
        )

        /**
         * Runs linearly and jumps back to the start each cycle, 1280ms by default. `loopReverse`
         * instead swings back and forth, 180ms each way.
         */
        fun <T> loop(ms: Int = 1280): InfiniteRepeatableSpec<T> = infiniteRepeatable(
            animation = tween<T>(ms, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        )

        fun <T> loopReverse(ms: Int = 180): InfiniteRepeatableSpec<T> = infiniteRepeatable(
            animation = tween<T>(ms, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        )

        /**
         * When `reduced` is set, `snap` jumps straight to the target value with no duration.
         */
        private fun <T> fx(ms: Int): FiniteAnimationSpec<T> =
            if (reduced) snap<T>() else tween<T>(ms, easing = easing)

        private fun <T> sp(damping: Float, stiffness: Float): FiniteAnimationSpec<T> =
            if (reduced) snap<T>()
            else androidx.compose.animation.core.spring<T>(dampingRatio = damping, stiffness = stiffness)

        /** The OS reduced-motion preference. */
        val reduced: Boolean get() = DsMotionState.reduced
        /** The OS battery-saver mode. */
        val saver: Boolean get() = DsMotionState.saver
        /** The OS animator-duration scale (1.0 = stock, 0 = off). */
        val animatorScale: Float get() = DsMotionState.scale

        /** True when motion should stay calm: reduced motion, battery saver, or zero motion intensity. */
        val calm: Boolean get() = reduced || saver || Look.p.fx.motionIntensity <= 0f
        /**
         * This is the raw value. `calm` already treats zero and any negative intensity as calm.
         */
        val intensity: Float get() = Look.p.fx.motionIntensity
    }

    // ── component sizes ────────────────────────────────────────────────────
    /** Component sizes and touch targets. */
    object size {
        /**
         * `iconButton` and `appIcon` both resolve to this 48.dp, and `fadeEdge` resolves to
         * `chipTouch` at 44.dp.
         */
        val minTouch = 48.dp
        val chipTouch = 44.dp
        val field = 52.dp
        val iconButton = minTouch
        val row = 56.dp
        val chip = 36.dp
        val segment = 40.dp
        val icon = 20.dp
        val dot = 8.dp
        val handle = 4.dp
        /** The app icon keeps the [minTouch] size. */
        val appIcon = iconButton
        /** The big ring. */
        val ringBig = 88.dp
        /** Fading edge size (= [chipTouch]). */
        val fadeEdge = chipTouch
        /** Vector icon size. */
        val iconVector = 24.dp
        /** Horizontal distance that commits a swipe. */
        val swipeThreshold = 96.dp
    }

    /** Border widths. */
    object border { val hair = 1.dp; val strong = 2.dp }

    /** Opt-in visual effects, delegated to the active look's fx settings.
     *  [glow] is zero unless [expressive]; [dim] is [glow] clamped to 0..1. */
    object fx {
        /**
         * These values are read from `Look.p.fx` on each access. `glow`, `dim` and `halo` derive
         * from one another.
         */
        val expressive: Boolean get() = Look.p.fx.expressive
        val glow: Float get() = if (Look.p.fx.expressive) Look.p.fx.glow else 0f
        /**
         * For example, glow 1.6 gives dim 1.0 and halo 0.6. Glow -0.2 gives dim 0 and halo 0. When
         * `expressive` is false, all three are 0.
         */
        val dim: Float get() = glow.coerceIn(0f, 1f)
        val radiusScale: Float get() = Look.p.fx.radiusScale
        val density: Float get() = Look.p.fx.density
        val glassBlur: Float get() = Look.p.fx.glassBlur
        val haptics: Boolean get() = Look.p.fx.haptics
        /** Accent halo multiplier: the part of [glow] above 1, never negative. */
        val halo: Float get() = (glow - 1f).coerceAtLeast(0f)
        val motionIntensity: Float get() = Look.p.fx.motionIntensity
    }
}
