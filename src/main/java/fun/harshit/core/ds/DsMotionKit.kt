/*
 * Compose motion helpers: flights that carry a copy of some content between two measured boxes, a
 * number ticker that tweens toward each new value and briefly flashes, a 3D flip card, and a tilt
 * modifier that mixes touch and a shared sensor. For flights, source and target modifiers record
 * bounds in root coordinates into the state's box map, the host records its own root origin, and
 * each queued flight is drawn over the host's content until its animation ends and it removes
 * itself. The ticker, flip card and tilt modifier fall back to a plain Text, a Crossfade and the
 * unchanged modifier when Ds.motion.calm is set or Ds.fx.expressive is off.
 */
package `fun`.harshit.core.ds

import android.view.View
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.util.Locale

@Composable
fun DsFlightHost(
    state: DsFlightState,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Flight boxes are in root coordinates, so the copies subtract this origin to turn them into
    // host-local translations.
    Box(modifier.onGloballyPositioned { state.hostOrigin = it.positionInRoot() }) {
        content()
        // Iterates a snapshot because each layer removes its own flight from state.flights when
        // done; key(id) keeps each layer's Animatable tied to its flight as others leave the list.
        state.flights.toList().forEach { key(it.id) { FlightLayer(state, it) } }
    }
}

@Composable
private fun FlightLayer(state: DsFlightState, f: DsFlightState.Flight) {
    val t = remember { Animatable(0f) }
    val view: View = LocalView.current
    // Read once, so a flight keeps one mode even if calm changes while it is in the air.
    val calm = remember { Ds.motion.calm }
    LaunchedEffect(f.id) {
        // Reduced motion snaps straight to the end, while calm uses the default effect spec, under
        // which the copy sits on the target and fades out.
        if (!calm) t.animateTo(1f, if (Ds.motion.reduced) snap() else tween(f.durationMs, easing = Ds.motion.easing))
        else t.animateTo(1f, Ds.motion.effectDefault())
        // Haptic, then onArrive, then removal, so the callback runs before the layer leaves the
        // host's composition.
        DsHaptic.land(view)
        f.onArrive()
        state.flights.remove(f)
    }
    val density = LocalDensity.current
    // The copy is laid out at the source size, at least one pixel per side so a zero-size box
    // still gets a layout; reaching the target size is left to the scale.
    val width = with(density) { f.from.width.coerceAtLeast(1f).toDp() }
    val height = with(density) { f.from.height.coerceAtLeast(1f).toDp() }
    val endScale = remember(f) { DsFlightMath.endScale(f.from, f.to) }

    // Trailing copies appear only in non-calm mode, when the flight asks for them, and not in
    // saver mode; they are composed before the main copy, so it draws on top of them.
    if (!calm && f.ghosts && !Ds.motion.saver) {
        DsFlightMath.GHOSTS.reversed().forEach { (lag, strength) ->
            FlightLayerCopy(width, height, t, f, state, endScale, calm, lag, strength)
        }
    }
    FlightLayerCopy(width, height, t, f, state, endScale, calm, lag = 0f, strength = 1f)
}

@Composable
private fun FlightLayerCopy(width: Dp, height: Dp, t: Animatable<Float, AnimationVector1D>, f: DsFlightState.Flight, state: DsFlightState, endScale: Float, calm: Boolean, lag: Float, strength: Float) {
    Box(
        Modifier
            .size(width, height)
            .graphicsLayer {
                // Each copy trails the main layer by `lag`.
                val eased = (t.value - lag).coerceIn(0f, 1f)
                if (calm) {
                    // Calm mode centres the source-sized box on the target, fading alpha from
                    // strength down to 0 as eased goes from 0 to 1.
                    translationX = f.to.center.x - state.hostOrigin.x - f.from.width / 2f
                    translationY = f.to.center.y - state.hostOrigin.y - f.from.height / 2f
                    alpha = (1f - eased) * strength
                } else {
                    val p = DsFlightMath.point(f.from.center, f.to.center, eased, f.lift)
                    // Centring on the path point: with p.x = 300, host origin x = 20 and source
                    // width = 100, translationX = 300 - 20 - 50 = 230.
                    translationX = p.x - state.hostOrigin.x - f.from.width / 2f
                    translationY = p.y - state.hostOrigin.y - f.from.height / 2f
                    val s = DsFlightMath.scale(eased, endScale); scaleX = s; scaleY = s
                    // Lagging copies stay hidden until their lag has elapsed.
                    alpha = DsFlightMath.alpha(eased) * strength * (if (lag > 0f && t.value - lag <= 0f) 0f else 1f)
                }
            }
    ) {
        // Every copy composes the flight's content, so ghosts multiply that work.
        f.content()
    }
}

@Composable
fun DsTicker(
    value: Double,
    modifier: Modifier = Modifier,
    style: TextStyle = Ds.type.figure,
    color: Color = textHi,
    decimals: Int = 0,
    expressive: Boolean = true,
    format: (Double) -> String = { v -> String.format(Locale.getDefault(), "%,.${decimals.coerceIn(0, 9)}f", v) },
) {
    if (Ds.motion.calm || !Ds.fx.expressive) {
        Text(
            format(DsTickerMath.round(value, decimals)),
            modifier,
            color = color,
            style = style.merge(dsTabular),
        )
        return
    }
    var from by remember { mutableDoubleStateOf(value) }
    var to by remember { mutableDoubleStateOf(value) }
    var dir by remember { mutableStateOf(0) }
    // Progress starts at 1, so the first frame shows the value itself with no tween.
    val progress = remember { Animatable(1f) }
    // Recomputed whenever from, to or progress changes, so the text updates every animation frame.
    val shown by remember { derivedStateOf { DsTickerMath.at(from, to, progress.value, decimals) } }
    // Retargeting starts from the currently painted value.
    LaunchedEffect(value) {
        // The effect is keyed on value, so a new value cancels the running tween and the next run
        // reads progress where it stopped.
        if (value == to) return@LaunchedEffect
        val current = DsTickerMath.at(from, to, progress.value, decimals)
        from = current
        to = value
        // Direction picks the flash colour: up gives 1, anything else -1.
        dir = if (value > current) 1 else -1
        progress.snapTo(0f)
        val spec = if (Ds.motion.reduced) {
            snap<Float>()
        } else {
            // Duration is derived from the distance between the painted value and the new target.
            tween<Float>(DsTickerMath.durationMs(current, value), easing = Ds.motion.easing)
        }
        progress.animateTo(1f, spec)
        // Clearing dir drops the flash once the tween completes; a cancelled run leaves it for the
        // next run to set.
        dir = 0
    }
    val flash = if (expressive && dir != 0) {
        // Progress 0 shows the full ok or bad colour and 1 the base colour; at 0.25 it is 75% of
        // the way toward ok or bad.
        lerp(color, if (dir > 0) ok else bad, 1f - progress.value)
    } else color
    Text(
        format(shown),
        modifier,
        color = flash,
        style = style.merge(dsTabular),
    )
}

@Composable
fun FlipCard(
    flipped: Boolean,
    front: @Composable () -> Unit,
    back: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    haptic: Boolean = true,
) {
    if (Ds.motion.calm || !Ds.fx.expressive) {
        Crossfade(flipped, modifier, Ds.motion.effectDefault(), label = "ds-flip-calm") { b -> if (b) back() else front() }
        return
    }
    val rot by animateFloatAsState(if (flipped) 180f else 0f, Ds.motion.spatialSlow(), label = "ds-flip")
    val view = LocalView.current
    val density = LocalDensity.current.density
    // Pulse once each time the visible side changes.
    val showingBack = rot >= 90f
    // Starts equal to the current side, so the first composition does not pulse.
    var lastBack by remember { mutableStateOf(showingBack) }
    LaunchedEffect(showingBack) {
        if (showingBack != lastBack) {
            lastBack = showingBack
            if (haptic) DsHaptic.pulse(view)
        }
    }
    Box(modifier.graphicsLayer {
        rotationY = rot
        // Scaling by density keeps the perspective the same across screen densities.
        cameraDistance = 12f * density
    }) {
        if (showingBack) {
            // Counter-rotate so the back face isn't mirrored.
            Box(Modifier.graphicsLayer { rotationY = 180f }) { back() }
        } else {
            front()
        }
    }
}

/**
 * Records bounds under id on every layout pass, replacing any earlier box for that id.
 */
fun Modifier.dsFlightSource(state: DsFlightState, id: String): Modifier =
    onGloballyPositioned { state.boxes[id] = it.boundsInRoot().toBox() }

/**
 * Targets share the same map as sources, so a source and a target with the same id overwrite each
 * other.
 */
fun Modifier.dsFlightTarget(state: DsFlightState, id: String): Modifier =
    dsFlightSource(state, id)

@Composable
fun rememberDsFlight(): DsFlightState = remember { DsFlightState() }

/**
 * composed gives each use of the modifier its own touch state and sensor hold.
 */
fun Modifier.dsTilt(maxDegrees: Float = 8f, sensor: Boolean = true, touch: Boolean = true): Modifier = composed {
    if (Ds.motion.calm || !Ds.fx.expressive) {
        return@composed this
    }
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val density = LocalDensity.current.density

    if (sensor) {
        DisposableEffect(lifecycleOwner) {
            // Holds the shared tilt sensor only while the lifecycle is started.
            var on = false
            fun start() {
                if (!on) {
                    on = true
                    DsTiltSensor.acquire(context, maxDegrees)
                }
            }
            fun stop() {
                if (on) {
                    on = false
                    DsTiltSensor.release()
                }
            }
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_START) start()
                else if (event == Lifecycle.Event.ON_STOP) stop()
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // If the observer also gets an ON_START for an owner that is already started, the on
            // flag turns that second start into a no-op.
            if (lifecycleOwner.lifecycle.currentState >= Lifecycle.State.STARTED) start()
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
                // Releases the sensor if disposal comes while it is still held, such as when the
                // owner changes.
                stop()
            }
        }
    }
    val touchX = remember { mutableFloatStateOf(0f) }
    val touchY = remember { mutableFloatStateOf(0f) }
    var held by remember { mutableStateOf(false) }
    // While pressed, the angle jumps straight to the touch angle; on release it springs back to 0.
    val springX by animateFloatAsState(
        if (held) touchX.floatValue else 0f,
        if (held) snap() else Ds.motion.spatialFast(),
        label = "ds-tilt-x",
    )
    val springY by animateFloatAsState(
        if (held) touchY.floatValue else 0f,
        if (held) snap() else Ds.motion.spatialFast(),
        label = "ds-tilt-y",
    )

    this
        .pointerInput(touch, maxDegrees) {
            if (!touch) return@pointerInput
            // Springs back to center once the pointer is no longer pressed.
            awaitPointerEventScope {
                while (true) {
                    // The Initial pass sees events before children do, and nothing is consumed, so
                    // children still get them.
                    val event = awaitPointerEvent(PointerEventPass.Initial)
                    // Only the first pointer drives the tilt.
                    val change = event.changes.firstOrNull()
                    if (change != null && change.pressed) {
                        // The position is turned into angles using this element's size and
                        // maxDegrees.
                        val pt = DsTiltMath.fromTouch(change.position.x, change.position.y, size.width, size.height, maxDegrees)
                        touchX.floatValue = pt.x; touchY.floatValue = pt.y; held = true
                    } else {
                        held = false
                    }
                }
            }
        }
        .graphicsLayer {
            // Sensor angles are added only when not held, so a press overrides the sensor, which
            // comes back as soon as the press ends.
            rotationX = springX + (if (sensor && !held) DsTiltSensor.rx.floatValue else 0f)
            rotationY = springY + (if (sensor && !held) DsTiltSensor.ry.floatValue else 0f)
            cameraDistance = 14f * density
        }
}

/**
 * Keeps the edge order left, top, right, bottom.
 */
private fun Rect.toBox(): DsBox = DsBox(left, top, right, bottom)
