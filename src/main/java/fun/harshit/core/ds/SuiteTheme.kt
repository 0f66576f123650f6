package `fun`.harshit.core.ds

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Single theme root for every suite app.
 *
 * A given [source] is installed into [ThemeSync] before the theme is
 * loaded; pass nothing and the process-wide [ThemeSync] does the rest.
 *
 * It also keeps [ThemeSync] watching while the app is started, refreshes
 * it on every resume, and theme-aligns the system bars to the pack.
 */
@Composable
fun SuiteTheme(
    source: ThemeSource? = null,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    DsEnv.install(context)
    // Installing before loading lets the load read the given source. A null source leaves whatever
    // is already installed.
    source?.let(ThemeSync::install)
    ThemeSync.load(context)

    // Watch for pack changes while started, refresh on resume and stop
    // watching on stop or when the effect leaves the composition.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner tears down the old registration and builds a fresh one.
    DisposableEffect(lifecycleOwner) {
        var stopWatching: (() -> Unit)? = null
        val observer =
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        // The null check keeps a repeated ON_START from starting a second watcher
                        // whose stop handle would be lost.
                        if (stopWatching == null) stopWatching = ThemeSync.observe(context)
                    }
                    Lifecycle.Event.ON_RESUME -> ThemeSync.refresh(context)
                    Lifecycle.Event.ON_STOP -> {
                        stopWatching?.invoke()
                        // Cleared so the next ON_START starts watching again.
                        stopWatching = null
                    }
                    else -> Unit
                }
            }
        // Adding the observer replays the events up to the owner's current state, so entering an
        // already resumed screen still starts watching and refreshes at once.
        lifecycleOwner.lifecycle.addObserver(observer)
        // If the effect leaves while started, ON_STOP never arrives, so the watcher is stopped
        // here. The observer is removed first so no later event can start a new one.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            stopWatching?.invoke()
            stopWatching = null
        }
    }

    val p = Look.p
    val view = LocalView.current
    // This runs after every successful composition, so the bar icons follow the pack as it
    // changes.
    SideEffect {
        // Without an Activity there is no window whose bars could be set, so the bars are left as
        // they are.
        val activity = view.context as? Activity ?: return@SideEffect
        val window = activity.window ?: return@SideEffect
        val controller = WindowCompat.getInsetsController(window, view)
        // Light icons only over a pack that is actually dark; invert for
        // light packs.
        controller.isAppearanceLightStatusBars = !p.dark
        controller.isAppearanceLightNavigationBars = !p.dark
    }

    MaterialTheme(
        colorScheme = scheme(),
        shapes =
            Shapes(
                extraSmall = Ds.shape.medium,
                small = Ds.shape.pill,
                medium = Ds.shape.large,
                large = Ds.shape.xl,
                extraLarge = Ds.shape.xl,
            ),
        typography = Ds.materialTypography(),
    ) {
        // The transparent Surface lets the Ink background and the backdrop show through. The
        // backdrop is drawn over Ink and under the content.
        Surface(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(Ink)
                    .dsBackdrop(),
            color = Color.Transparent,
            contentColor = TextHi,
            content = content,
        )
    }
}

/**
 * The backdrop derived from the resolved [Look]. It is drawn only when the
 * pack's [AuroraMode] is [AuroraMode.Full] and Clarity is off: the pack's
 * base gradient plus three soft edge clouds tinted from the accent, info
 * and seventh `series` colors, each scaled by the pack's `cloudMul`.
 * Otherwise nothing is drawn.
 */
private fun Modifier.dsBackdrop(): Modifier =
    drawBehind {
        val pack = Look.p

        if (pack.aurora == AuroraMode.Full && !dsClarity()) {
            // Each cloud's alpha is its base times this value. For example, a value of 0.5 gives
            // the accent cloud 0.13.
            val faint = pack.cloudMul

            drawRect(Brush.verticalGradient(pack.auroraBase))
            // Edge washes — each starts tinted and fades to transparent.
            drawRect(
                Brush.radialGradient(
                    listOf(pack.accent.copy(alpha = faint * 0.26f), Color.Transparent),
                    center = Offset(size.width * 0.15f, size.height * 0.05f),
                    radius = size.width * 0.9f,
                ),
            )
            drawRect(
                Brush.radialGradient(
                    listOf(pack.info.copy(alpha = faint * 0.12f), Color.Transparent),
                    center = Offset(size.width * 0.95f, size.height * 0.45f),
                    radius = size.width * 0.8f,
                ),
            )
            // This needs at least seven `series` colors, or the index throws.
            drawRect(
                Brush.radialGradient(
                    listOf(pack.series[6].copy(alpha = faint * 0.13f), Color.Transparent),
                    center = Offset(size.width * 0.3f, size.height * 0.95f),
                    radius = size.width * 0.85f,
                ),
            )
        }
    }

/** The full Material color scheme drawn from the resolved [Look]. */
private fun scheme(): ColorScheme {
    val p = Look.p
    val fx = p.fx
    // A dark pack falls back to an 80% black scrim (0xCC) and a light pack to a 60% one (0x99),
    // unless the pack's `fx` supplies its own.
    return if (p.dark) {
        darkColorScheme(
            primary = Violet,
            onPrimary = fx.onAccent?.let { Color(it) } ?: Ink,
            primaryContainer = VioletDeep,
            onPrimaryContainer = TextHi,
            secondary = Amber,
            onSecondary = Ink,
            secondaryContainer = VioletDeep,
            onSecondaryContainer = TextHi,
            error = Bad,
            onError = Ink,
            errorContainer = Color(0xFF4A1F28),
            onErrorContainer = TextHi,
            background = Ink,
            onBackground = TextHi,
            surface = InkRaised,
            onSurface = TextHi,
            surfaceVariant = CardBg,
            onSurfaceVariant = TextLo,
            outline = p.outline,
            outlineVariant = Line,
            scrim = fx.scrim?.let { Color(it) } ?: Color(0xCC000000),
            surfaceContainer = InkRaised,
            surfaceContainerLow = InkRaised,
            surfaceContainerHigh = CardBg,
            surfaceContainerHighest = p.raisedHigh,
        )
    } else {
        // Light pack — the same slots, with the light defaults for the rest.
        lightColorScheme(
            primary = Violet,
            onPrimary = fx.onAccent?.let { Color(it) } ?: Ink,
            primaryContainer = VioletDeep,
            onPrimaryContainer = TextHi,
            secondary = Amber,
            onSecondary = Ink,
            secondaryContainer = VioletDeep,
            onSecondaryContainer = TextHi,
            error = Bad,
            onError = Ink,
            errorContainer = Color(0xFFF6D5D1),
            onErrorContainer = TextHi,
            background = Ink,
            onBackground = TextHi,
            surface = InkRaised,
            onSurface = TextHi,
            surfaceVariant = CardBg,
            onSurfaceVariant = TextLo,
            outline = p.outline,
            outlineVariant = Line,
            scrim = fx.scrim?.let { Color(it) } ?: Color(0x99000000),
            surfaceContainer = InkRaised,
            surfaceContainerLow = InkRaised,
            surfaceContainerHigh = CardBg,
            surfaceContainerHighest = p.raisedHigh,
        )
    }
}
