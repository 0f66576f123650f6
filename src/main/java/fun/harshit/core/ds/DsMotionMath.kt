package `fun`.harshit.core.ds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sqrt

/**
 * Shared-element flights: sources and targets register their boxes by id, [fly] starts a copy of
 * some content travelling from one box to the other inside a [DsFlightHost].
 */
class DsFlightState {
    /** One copy in the air. */
    class Flight internal constructor(
        val id: Long,
        internal val from: DsBox,
        internal val to: DsBox,
        val durationMs: Int,
        /** How far (px) the path arcs up above the straight line. */
        val lift: Float,
        /** Trailing ghost copies behind the main one. */
        val ghosts: Boolean,
        val onArrive: () -> Unit,
        val content: @Composable () -> Unit,
    )

    /** The host's top-left in root coordinates; boxes are in root coordinates too. */
    var hostOrigin: Offset by mutableStateOf(Offset.Zero)
    internal val boxes = mutableStateMapOf<String, DsBox>()
    val flights = mutableStateListOf<Flight>()
    private var seq = 0L

    /** Flies [content] from the box registered as [fromId] to the one registered as [toId]; false when either is unknown. */
    fun fly(
        fromId: String,
        toId: String,
        durationMs: Int = 520,
        lift: Float = 120f,
        ghosts: Boolean = true,
        onArrive: () -> Unit = {},
        content: @Composable () -> Unit,
    ): Boolean {
        val from = boxes[fromId] ?: return false
        val to = boxes[toId] ?: return false
        flights.add(Flight(++seq, from, to, durationMs, lift, ghosts, onArrive, content))
        return true
    }
}

/** The path, size and fade of a flight, as pure functions of its progress. */
internal object DsFlightMath {
    /** (lag, strength) of each ghost behind the main copy. */
    val GHOSTS: List<Pair<Float, Float>> = listOf(0.06f to 0.35f, 0.12f to 0.18f)

    /** The scale at arrival that makes the source box cover the target box (by width), kept sane. */
    fun endScale(from: DsBox, to: DsBox): Float =
        if (from.width <= 0f) 1f else (to.width / from.width).coerceIn(0.2f, 3f)

    /** A point on the quadratic arc from [a] to [b], lifted by [lift] px at its middle. */
    fun point(a: DsPt, b: DsPt, t: Float, lift: Float): DsPt {
        val cx = (a.x + b.x) / 2f
        val cy = minOf(a.y, b.y) - lift
        val u = 1f - t
        return DsPt(u * u * a.x + 2f * u * t * cx + t * t * b.x, u * u * a.y + 2f * u * t * cy + t * t * b.y)
    }

    /** Scale along the way: a small pop at the start, then toward [endScale]. */
    fun scale(t: Float, endScale: Float): Float {
        val pop = if (t < 0.2f) 1f + 0.08f * (t / 0.2f) else 1.08f - 0.08f * ((t - 0.2f) / 0.8f)
        return pop * (1f + (endScale - 1f) * t)
    }

    /** Fully visible until the last fifth, then fading out on arrival. */
    fun alpha(t: Float): Float = if (t < 0.8f) 1f else ((1f - t) / 0.2f).coerceIn(0f, 1f)
}

/** Rolling-number arithmetic for [DsTicker]. */
internal object DsTickerMath {
    /** [v] rounded to [decimals] places. */
    fun round(v: Double, decimals: Int): Double {
        val f = 10.0.pow(decimals.coerceIn(0, 9))
        return (v * f).roundToLong() / f
    }

    /** The value painted at progress [p] (0..1) of a run from [from] to [to]. */
    fun at(from: Double, to: Double, p: Float, decimals: Int): Double =
        round(from + (to - from) * p.coerceIn(0f, 1f), decimals)

    /** Longer runs for bigger jumps, on a log scale: 300ms to 1200ms. */
    fun durationMs(from: Double, to: Double): Int {
        val d = abs(to - from)
        return (300 + 180 * ln(1.0 + d)).toInt().coerceIn(300, 1200)
    }
}

/** Tilt angles from gravity or from a touch point. */
internal object DsTiltMath {
    /** One exponential low-pass step from [prev] toward [x] by [k] (0..1). */
    fun lowPass(prev: Float, x: Float, k: Float): Float = prev + (x - prev) * k

    /**
     * The tilt (x = rotationX, y = rotationY, degrees) for gravity readings in g units, relative to
     * the neutral pose ([baseX], [baseY]) and clamped to ±[maxDeg].
     */
    fun fromGravity(gx: Float, gy: Float, baseX: Float, baseY: Float, maxDeg: Float): DsPt {
        val nx = (gx / 9.81f).coerceIn(-1f, 1f)
        val ny = (gy / 9.81f).coerceIn(-1f, 1f)
        return DsPt(((ny - baseX) * maxDeg * 2f).coerceIn(-maxDeg, maxDeg), ((baseY - nx) * maxDeg * 2f).coerceIn(-maxDeg, maxDeg))
    }

    /** The tilt toward a touch point: the pressed edge dips, up to ±[maxDeg] at the edges. */
    fun fromTouch(x: Float, y: Float, w: Int, h: Int, maxDeg: Float): DsPt {
        if (w <= 0 || h <= 0) return DsPt(0f, 0f)
        val dx = (x / w - 0.5f) * 2f
        val dy = (y / h - 0.5f) * 2f
        val len = sqrt(dx * dx + dy * dy).coerceAtLeast(1f)
        return DsPt(-dy / len * maxDeg, dx / len * maxDeg)
    }
}
