/*
 * Turns the problem-map response into a drawable scatter and renders it in 2D or 3D views with
 * pinch zoom, drag and tap selection. parseMap fills parallel per-point arrays in MapData, and
 * MapView derives several layouts from them once per dataset. The sunflower and solar layouts are
 * built on the composition thread. The 2D density bitmaps and the 3D voxel sprites are built on
 * Dispatchers.Default and appear once ready. Each draw records every point's screen position in a
 * shared array, and the tap handler reads it back to pick the nearest point.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.graphics.Bitmap
import android.view.View
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.ChartSeries
import `fun`.harshit.core.ds.Down
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.Ink
import `fun`.harshit.core.ds.Up
import `fun`.harshit.core.ds.Violet
import `fun`.harshit.core.ds.VioletDeep
import `fun`.harshit.core.ds.rememberDsWindow
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Angle step in radians between consecutive groups, shared by the solarLayout sphere and the
 * sunflower spiral so that neighbouring groups never line up.
 */
private val golden = 2.399963f

/**
 * Three 256-entry colormaps used by densityGrids, indexed by a density scaled to 0..255 for the
 * unsolved, solved and gaps layers.
 */
private val unsolvedLut = lut(intArrayOf(0x1E1B5E, 0x5B3FD6, 0xA855F7, 0xE879F9, 0xFDF4FF))
private val solvedLut = lut(intArrayOf(0x0B4F4A, 0x14B8A6, 0x4ADE80, 0xA7F3D0, 0xF0FFF4))
private val gapsLut = lut(intArrayOf(0x5B1A0E, 0xDC2626, 0xF97316, 0xFACC15, 0xFFF7D6))
/**
 * Maps a 0..255 density index to an alpha that rises fast at low density, e.g. index 64 gives
 * about 0.47, so faint regions stay visible.
 */
private val alphaCurve = FloatArray(256) { ((it / 255.0).pow(0.55)).toFloat() }

// Tints for the 3D nebula sprites, indexed by kind * 3 + intensity level.
private val spriteTints: List<ColorFilter> = listOf(
    lerp(Ink, VioletDeep, 0.7f),
    VioletDeep,
    ChartSeries[6],
    lerp(Ink, ChartSeries[1], 0.5f),
    ChartSeries[1],
    Up,
    lerp(Ink, Down, 0.6f),
    Down,
    ChartSeries[5],
).map { ColorFilter.tint(it, BlendMode.SrcIn) }

/**
 * Loads the projection and the cluster list together, then shows the map, with parsing and the
 * sector-name lookup redone only when the loaded element changes.
 */
@Composable
fun MapPage(api: Api, onOpen: (String) -> Unit) {
    // The fetch lambda is remembered per api so recomposition does not hand the loader a new
    // suspend function on every pass.
    ChartLoader(
        remember(api) { suspend { api.fetchAll("/actions/embedding-projection", "/actions/all-clusters") } },
        "/actions/embedding-projection|/actions/all-clusters",
    ) { element ->
        val data = remember(element) { parseMap(element.at(0)) }
        // Maps sectorId to sectorName; sector entries missing either field map to or from an empty
        // string, and a repeated id keeps its last name.
        val names = remember(element) {
            element.at(1).arr("sectors").associate { (it.str("sectorId") ?: "") to (it.str("sectorName") ?: "") }
        }
        MapView(data, names, onOpen)
    }
}

// Linear-interpolated colormap over 0xRRGGBB stops.
private fun lut(stops: IntArray): IntArray = IntArray(256) {
    // Extracts one 8-bit channel of a 0xRRGGBB int at the given shift.
    fun ch(c: Int, s: Int) = (c shr s) and 0xFF
    val t = it / 255f
    val pos = t * (stops.size - 1)
    // Clamping i to size - 2 keeps i + 1 in range at t = 1, e.g. with five stops at it = 255 pos
    // is 4, i becomes 3 and f is 1, giving exactly the last stop.
    val i = pos.toInt().coerceAtMost(stops.size - 2)
    val f = pos - i
    var v = 0
    for (c in 0 until 3) {
        val shift = 16 - c * 8
        val a = ch(stops[i], shift)
        val b = ch(stops[i + 1], shift)
        // Channels are packed red first, so after three shifts v is 0xRRGGBB with no alpha byte;
        // callers add alpha themselves.
        v = (v shl 8) or ((b - a) * f + a).toInt().coerceIn(0, 255)
    }
    v
}

/** A picked point of the map: its index in MapData's parallel arrays. */
internal typealias Island = Int

/** Back to the starting camera for mode [m]; the 3D nebula starts at zoom 1.3. */
internal fun resetView(mode: MutableState<MapMode>, scale: MutableFloatState, panX: MutableFloatState,
                       panY: MutableFloatState, m: MapMode = mode.value) {
    // Pan is zeroed for every mode, while only NEBULA3D starts zoomed in, e.g. switching to SOLAR
    // yields scale 1.
    scale.floatValue = if (m == MapMode.NEBULA3D) 1.3f else 1f
    panX.floatValue = 0f
    panY.floatValue = 0f
}

/** Zooms by [f] within the same 0.6 to 20 range as pinch zoom. */
internal fun zoomBy(view: View, scale: MutableFloatState, f: Float) {
    // Clamped like the pinch handler, so zooming 2x from 15 stops at 20 rather than 30.
    scale.floatValue = (scale.floatValue * f).coerceIn(0.6f, 20f)
    Ds.tick(view)
}

/**
 * Holds all camera, mode and selection state, draws the map canvas and arranges controls and info
 * beside or below it depending on whether the window is unfolded.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable private fun MapView(data: MapData, map: Map<String, String>, onOpen: (String) -> Unit) {
    val view = LocalView.current
    // Chooses between the side-by-side layout and the stacked one at the end of this function.
    val unfolded = rememberDsWindow().isUnfolded

    // The holders go to MapViewControls and MapViewInfoContent; the delegates read them here.
    val modeState = rememberSaveable { mutableStateOf(MapMode.NEBULA) }
    val mode by modeState
    // Holds "difficulty", "sector" or any other value, which pointColor treats as
    // solved-versus-unsolved colouring.
    val colorState = rememberSaveable { mutableStateOf("solved") }
    val colorSolved by colorState
    val exploreState = rememberSaveable { mutableStateOf(false) }
    // Gaps only: the nebula modes draw the gaps layer in place of the overlay.
    val gapsState = rememberSaveable { mutableStateOf(false) }
    val gaps by gapsState

    // Camera zoom and pan.
    val zoomState = rememberSaveable { mutableFloatStateOf(1f) }
    var zoom by zoomState
    val panXState = rememberSaveable { mutableFloatStateOf(0f) }
    var panX by panXState
    val panYState = rememberSaveable { mutableFloatStateOf(0f) }
    var panY by panYState

    // Tuning
    val scatter by rememberSaveable { mutableFloatStateOf(0.6f) }
    val cosmic by rememberSaveable { mutableFloatStateOf(0.35f) }

    // Selection.
    val selectedState = remember(data) { mutableStateOf<Island?>(null) }
    // Keyed to data, not saveable, so a new dataset or a process restart clears the selection.
    var selected by selectedState

    // Last drawn screen position of every point (x, y pairs), NaN when not drawn.
    val screen = remember(data) { FloatArray(data.n * 2) { Float.NaN } }
    // Both layouts depend only on data, so they are computed once per dataset on the composition
    // thread.
    val flower = remember(data) { sunflower(data) }
    val solar = remember(data) { solarLayout(data) }

    // Heavy density models, built off the main thread once per dataset.
    val neb2State = remember(data) { mutableStateOf<Density?>(null) }
    var neb2 by neb2State
    val neb3State = remember(data) { mutableStateOf<Nebula3D?>(null) }
    var neb3 by neb3State
    // The sprite does not depend on data, so it is built once for the lifetime of this
    // composition.
    val glow = remember { glowSprite() }

    // Runs the two builds one after the other, so neb2 appears before neb3; a new data value
    // cancels this and starts again, and until then the canvas draws points without density
    // layers.
    LaunchedEffect(data) {
        neb2 = withContext(Dispatchers.Default) { densityGrids(data) }
        neb3 = withContext(Dispatchers.Default) { nebula3D(data) }
    }

    // Bounds of the raw 2D embedding, used to place both the points and the density bitmap in the
    // same screen coordinates.
    val frame = remember(data) { frameOf(data.x, data.y) }

    // Solved and total counts per topic sector.
    val sectorStats = remember(data) {
        // Includes the blank-sector group; values are (solved, total), e.g. a sector with 12
        // members of which 5 are solved maps to 5 to 12.
        data.sector.indices.groupBy { data.sector[it] }.mapValues { (_, idx) ->
            idx.count { data.solved[it] } to idx.size
        }
    }

    // Projection buffers for the 3D modes.
    val projX = remember(data) { FloatArray(data.n) }
    // Reused every frame instead of allocated per draw; projDepth is written as NaN for points
    // without a 3D position.
    val projY = remember(data) { FloatArray(data.n) }
    val projDepth = remember(data) { FloatArray(data.n) }

    // In the 3D modes drag rotates the scene instead of panning it, so the same pan state feeds
    // yaw and pitch.
    val is3D = mode == MapMode.SOLAR || mode == MapMode.NEBULA3D

    val solvedCount = remember(data) { data.solved.count { it } }
    // Accessibility description for the canvas; it lists the three largest non-blank sectors by
    // size, showing each sector's name when the lookup has one and its id otherwise.
    val summary = remember(data, mode, selected, solvedCount) {
        val sectors = sectorStats.entries.filter { it.key.isNotBlank() }
            .sortedByDescending { it.value.second }
        "Problem map, ${mode.label} view. ${data.n} problems placed by how similar they are, " +
            "$solvedCount solved, in ${sectorStats.size} topic sectors. " +
            "Largest: ${sectors.take(3).joinToString("; ") { "${map[it.key] ?: it.key} ${it.value.first} of ${it.value.second} solved" }}." +
            (selected?.let { " Selected: ${data.title[it]}, ${data.diff[it]}." } ?: "")
    }

    // Used by both the 2D and 3D drawing so colouring follows the chosen mode in every view.
    fun pointColor(i: Int): Color = when (colorSolved) {
        "difficulty" -> difficultyColor(data.diff[i])
        "sector" -> sectorColor(data.sector[i])
        else -> if (data.solved[i]) Up else Violet.copy(alpha = 0.75f)
    }

    // Passes the state holders themselves so the controls can write to the same state that this
    // function reads.
    val controls: @Composable () -> Unit = {
        MapViewControls(exploreState, modeState, zoomState, panXState, panYState, selectedState, gapsState, colorState, view)
    }

    // Takes the height so the unfolded and folded layouts can share one canvas definition at 520
    // and 420 dp.
    val mapCanvas: @Composable (Dp) -> Unit = { height ->
        Canvas(
            Modifier
                .fillMaxWidth()
                .height(height)
                .clipToBounds()
                .semantics { contentDescription = summary }
                .pointerInput(data, mode) {
                    // Zoom uses the same 0.6 to 20 range as zoomBy; in 2D the pan moves the
                    // picture, in 3D it accumulates into rotation angles.
                    detectTransformGestures { _, pan, gestureZoom, _ ->
                        zoom = (zoom * gestureZoom).coerceIn(0.6f, 20f)
                        panX += pan.x
                        panY += pan.y
                    }
                }
                .pointerInput(data, mode) {
                    // Restarted when data or mode changes so the handler never reads positions
                    // from a layout that is no longer drawn.
                    detectTapGestures { tap ->
                        // Picks the drawn point nearest to the tap.
                        var best: Int? = null
                        var bestDist = Float.MAX_VALUE
                        for (i in 0 until data.n) {
                            val sx = screen[i * 2]
                            if (sx.isNaN()) continue
                            val dist = hypot(sx - tap.x, screen[i * 2 + 1] - tap.y)
                            if (dist < bestDist) {
                                bestDist = dist
                                best = i
                            }
                        }
                        // With no point drawn best stays null, so a tap clears the selection.
                        selected = best
                        Ds.tick(view)
                    }
                },
        ) {
            // Cleared first so points that are skipped this frame, such as 3D points with NaN
            // coordinates, cannot be picked by a later tap.
            screen.fill(Float.NaN)
            // The frame's span maps onto the shorter canvas side times zoom, e.g. a 1000 by 800
            // canvas at zoom 1 gives 800 px.
            val side = min(size.width, size.height) * zoom
            val cx = size.width / 2f
            val cy = size.height / 2f
            if (!is3D) {
                // A value at the frame's centre lands at cx + panX and one at maxX lands side / 2
                // to the right; sy subtracts so larger y is drawn higher.
                fun sx(v: Float, f: Frame) = cx + panX + (v - (f.minX + f.maxX) / 2f) / (f.maxX - f.minX) * side
                fun sy(v: Float, f: Frame) = cy + panY - (v - (f.minY + f.maxY) / 2f) / (f.maxY - f.minY) * side
                // The grid's padded frame is mapped through the unpadded data frame, so the bitmap
                // lines up with the points it was splatted from.
                neb2?.let { grid ->
                    val left = sx(grid.frame.minX, frame)
                    val right = sx(grid.frame.maxX, frame)
                    val top = sy(grid.frame.maxY, frame)
                    val bottom = sy(grid.frame.minY, frame)
                    // Top uses maxY because sy flips the axis; the size is truncated to whole
                    // pixels.
                    val offset = IntOffset(left.toInt(), top.toInt())
                    val dst = IntSize((right - left).toInt(), (bottom - top).toInt())
                    // Heat is faded by cosmic (0.65 opacity with the default 0.35), while the gaps
                    // layer is drawn at full opacity on top when enabled.
                    drawImage(grid.heat, dstOffset = offset, dstSize = dst, alpha = 1f - cosmic)
                    if (gaps) drawImage(grid.gaps, dstOffset = offset, dstSize = dst)
                }
                val r = 3.dp.toPx()
                for (i in 0 until data.n) {
                    // Blends the sector-grouped layout with the raw embedding.
                    val fx = sx(flower.x[i], flower.frame)
                    val fy = sy(flower.y[i], flower.frame)
                    // scatter 0.6 moves each point 60% of the way from its sunflower spot to its
                    // raw spot, e.g. 100 and 200 px give 160 px.
                    val px = fx + (sx(data.x[i], frame) - fx) * scatter
                    val py = fy + (sy(data.y[i], frame) - fy) * scatter
                    screen[i * 2] = px
                    screen[i * 2 + 1] = py
                    // The selected point is drawn at twice the base 3 dp radius.
                    drawCircle(pointColor(i), radius = if (i == selected) r * 2f else r, center = Offset(px, py))
                }
            } else {
                // A drag across the full width turns the scene once around the vertical axis; a
                // full-height drag tilts it by half a turn.
                val yaw = panX / size.width * 2f * PI.toFloat()
                val pitch = panY / size.height * PI.toFloat()
                val cosYaw = cos(yaw)
                val sinYaw = sin(yaw)
                val cosPitch = cos(pitch)
                val sinPitch = sin(pitch)
                // Layout coordinates span about 90 units, so dividing side by 100 keeps the scene
                // within the shorter canvas side at zoom 1.
                val scale = side / 100f
                val nebula = neb3
                // SOLAR uses the synchronously built layout, while NEBULA3D has no coordinates
                // until nebula3D has finished.
                val xs = if (mode == MapMode.SOLAR) solar.x else nebula?.x
                val ys = if (mode == MapMode.SOLAR) solar.y else nebula?.y
                val zs = if (mode == MapMode.SOLAR) solar.z else nebula?.z
                // Sprites are drawn before points so the points stay on top of the cloud.
                if (mode == MapMode.NEBULA3D && nebula != null) {
                    val sprites = if (gaps) nebula.gaps else nebula.cloud
                    for (k in 0 until sprites.n) {
                        // Yaw rotates in the x-z plane, then pitch rotates the y axis against the
                        // rotated z; the points below use the same two rotations.
                        val rx = sprites.x[k] * cosYaw + sprites.z[k] * sinYaw
                        val rz = -sprites.x[k] * sinYaw + sprites.z[k] * cosYaw
                        val ry = sprites.y[k] * cosPitch - rz * sinPitch
                        val radius = sprites.r[k] * scale
                        // The offset subtracts the radius so each sprite is centred on its
                        // projected voxel centre; the white sprite is recoloured by a SrcIn tint.
                        drawImage(
                            glow,
                            dstOffset = IntOffset((cx + rx * scale - radius).toInt(), (cy - ry * scale - radius).toInt()),
                            dstSize = IntSize((radius * 2f).toInt(), (radius * 2f).toInt()),
                            alpha = sprites.a[k],
                            colorFilter = spriteTints[sprites.tint[k]],
                        )
                    }
                }
                // All three arrays are null only in NEBULA3D before the background build finishes.
                if (xs != null && ys != null && zs != null) {
                    val r = 2.dp.toPx()
                    for (i in 0 until data.n) {
                        val x = xs[i]
                        // Solar leaves points without a non-blank sector at NaN, so they are
                        // neither drawn nor selectable.
                        if (x.isNaN()) {
                            projDepth[i] = Float.NaN
                            continue
                        }
                        val rx = x * cosYaw + zs[i] * sinYaw
                        val rz = -x * sinYaw + zs[i] * cosYaw
                        val ry = ys[i] * cosPitch - rz * sinPitch
                        projX[i] = cx + rx * scale
                        projY[i] = cy - ry * scale
                        // The rotated depth component is stored alongside the screen position.
                        projDepth[i] = ys[i] * sinPitch + rz * cosPitch
                        screen[i * 2] = projX[i]
                        screen[i * 2 + 1] = projY[i]
                        // In SOLAR a sector's sun gets the same triple radius as the selected
                        // point.
                        val isSun = mode == MapMode.SOLAR && solar.sun[i]
                        drawCircle(
                            pointColor(i),
                            radius = if (isSun || i == selected) r * 3f else r,
                            center = Offset(projX[i], projY[i]),
                        )
                    }
                }
            }
        }
    }

    // Receives the density holders too, so the info panel can reflect whether the background
    // builds have finished.
    val info: @Composable () -> Unit = {
        MapViewInfoContent(solvedCount, data, modeState, neb2State, neb3State, gapsState, selectedState, sectorStats, map, onOpen)
    }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Ds.space.l),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        Text("Problem map", Modifier.semantics { heading() }, style = Ds.type.title)

        // Side by side the canvas takes 1.6 of every 2.6 parts of the width.
        if (unfolded) {
            Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.l)) {
                Box(Modifier.weight(1.6f)) { mapCanvas(520.dp) }
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(Ds.space.m)) {
                    controls()
                    info()
                }
            }
        } else {
            controls()
            mapCanvas(420.dp)
            info()
        }
    }
}

/**
 * Blurs an n by n row-major grid in place with a running window sum, first along rows, then along
 * columns. The divisor stays 2r + 1 at the edges, so cells beyond the grid count as zero and
 * borders fade.
 */
private fun boxBlur(f: FloatArray, n: Int, r: Int) {
    val tmp = FloatArray(n); val div = (2 * r + 1).toFloat()
    repeat(2) { pass ->
        for (a in 0 until n) {
            var s = 0f
            // Seeds the sum with indices 0..r, the window centred on index 0 with its left half
            // outside the grid.
            for (i in 0..min(r, n - 1)) s += if (pass == 0) f[a * n + i] else f[i * n + a]
            for (i in 0 until n) {
                tmp[i] = s / div
                // Sliding one step adds the entry entering on the right and drops the one leaving
                // on the left, so each output costs two updates whatever r is.
                val ai = i + r + 1; val ri = i - r
                if (ai < n) s += if (pass == 0) f[a * n + ai] else f[ai * n + a]
                if (ri >= 0) s -= if (pass == 0) f[a * n + ri] else f[ri * n + a]
            }
            // Results are copied back only after the whole line is read, since the sum still needs
            // the unblurred values.
            for (i in 0 until n) if (pass == 0) f[a * n + i] = tmp[i] else f[i * n + a] = tmp[i]
        }
    }
}

// Approximates a gaussian by three box blurs.
private fun gauss(f: FloatArray, n: Int, r: Int) {
    // Each box pass covers 2r + 1 cells, so r = 5 smooths over windows 11 cells wide, three times
    // per axis.
    repeat(3) { boxBlur(f, n, r) }
}

/**
 * Splats solved and unsolved points into two 1024 by 1024 grids, blurs them, and encodes a
 * combined heat bitmap and a gaps bitmap where unsolved density exceeds solved. The returned frame
 * says where the bitmaps sit in data coordinates.
 */
private fun densityGrids(data: MapData): Density {
    val n = 1024
    val raw = frameOf(data.x, data.y)
    // Five percent padding on each side keeps blur tails from being cut off at the outermost
    // points.
    val padX = (raw.maxX - raw.minX) * 0.05f
    val padY = (raw.maxY - raw.minY) * 0.05f
    val frame = Frame(raw.minX - padX, raw.maxX + padX, raw.minY - padY, raw.maxY + padY)
    val solvedAcc = FloatArray(n * n)
    val unsolvedAcc = FloatArray(n * n)
    for (i in 0 until data.n) {
        // Bilinear splat of each point into its grid.
        val gx = (data.x[i] - frame.minX) / (frame.maxX - frame.minX) * (n - 2)
        val gy = (data.y[i] - frame.minY) / (frame.maxY - frame.minY) * (n - 2)
        val ix = gx.toInt()
        val iy = gy.toInt()
        val fx = gx - ix
        val fy = gy - iy
        val g = if (data.solved[i]) solvedAcc else unsolvedAcc
        // The four weights sum to 1, e.g. gx 10.25 and gy 3.5 give 0.375 at (10,3), 0.125 at
        // (11,3), 0.375 at (10,4) and 0.125 at (11,4).
        val k = iy * n + ix
        g[k] += (1 - fx) * (1 - fy)
        g[k + 1] += (1 - fy) * fx
        val k2 = (iy + 1) * n + ix
        g[k2] += (1 - fx) * fy
        g[k2 + 1] += fx * fy
    }

    // Fine plus coarse blur, normalized by a high quantile and clamped to 1.
    fun field(acc: FloatArray): FloatArray {
        // Both blurs work on copies so the coarse one starts from the raw splat rather than from
        // the fine result.
        val fine = acc.copyOf()
        gauss(fine, n, 5)
        val coarse = acc.copyOf()
        gauss(coarse, n, 17)
        val qFine = quantile(fine, 0.997f)
        val qCoarse = quantile(coarse, 0.997f)
        // Each scale is divided by its own 99.7% quantile, so the top 0.3% of cells saturate; the
        // weights add to 1.1, hence the clamp.
        return FloatArray(n * n) { min(1f, coarse[it] * 0.5f / qCoarse + fine[it] * 0.6f / qFine) }
    }

    fun bmp(px: IntArray): ImageBitmap =
        Bitmap.createBitmap(n, n, Bitmap.Config.ARGB_8888).also { it.setPixels(px, 0, n, 0, 0, n, n) }.asImageBitmap()

    val unsolved = field(unsolvedAcc)
    val solved = field(solvedAcc)
    val pixels = IntArray(n * n)
    val gapPixels = IntArray(n * n)
    for (row in 0 until n) {
        for (col in 0 until n) {
            val k = row * n + col
            // Bitmap rows run top-down, so larger y goes on top.
            val out = (n - 1 - row) * n + col
            val u = unsolved[k]
            val s = solved[k]
            // Turns the field into indices for the colormaps and alphaCurve.
            val ui = (u * 255).toInt().coerceIn(0, 255)
            val si = (s * 255).toInt().coerceIn(0, 255)
            // Values under 0.02 are fully transparent; unsolved is boosted by 1.15 and capped at
            // 0.94, solved capped lower at 0.62 so it never fully hides unsolved.
            val aUnsolved = if (u < 0.02f) 0f else min(0.94f, alphaCurve[ui] * 1.15f)
            val aSolved = if (s < 0.02f) 0f else min(0.62f, alphaCurve[si])
            // Solved is composited over unsolved, e.g. aUnsolved 0.5 and aSolved 0.4 give 0.6 *
            // 0.5 + 0.4 = 0.7.
            val a = (1 - aSolved) * aUnsolved + aSolved
            if (a > 0.002f) {
                val cUnsolved = unsolvedLut[ui]
                val cSolved = solvedLut[si]
                // Solved layer composited over the unsolved one, per channel.
                fun mix(shift: Int) =
                    (((1 - aSolved) * (((cUnsolved shr shift) and 0xFF) * aUnsolved) + ((cSolved shr shift) and 0xFF) * aSolved) / a)
                        .toInt().coerceIn(0, 255)
                // Colour channels are divided back by a, since setPixels takes non-premultiplied
                // ARGB; pixels at or below 0.002 alpha stay 0, i.e. transparent.
                pixels[out] = ((a * 255).toInt().coerceIn(0, 255) shl 24) or (mix(16) shl 16) or (mix(8) shl 8) or mix(0)
            }
            // Only cells where unsolved density leads by more than 0.03 get a gap pixel.
            val gap = (u - s).coerceAtLeast(0f)
            if (gap > 0.03f) {
                val gi = (gap * 255).toInt()
                // The gaps colormap has no alpha byte, so alpha is OR-ed in above it, capped at
                // 0.95.
                gapPixels[out] = gapsLut[gi.coerceIn(0, 255)] or
                    ((min(0.95f, alphaCurve[gi.coerceIn(0, 255)] * 1.2f) * 255).toInt() shl 24)
            }
        }
    }
    return Density(frame, bmp(pixels), bmp(gapPixels))
}

/**
 * Bounds over points that pass keep and have a non-NaN x; when none pass, mins stay at
 * Float.MAX_VALUE and maxes at -Float.MAX_VALUE.
 */
private fun frameOf(x: FloatArray, y: FloatArray, keep: (Int) -> Boolean = { true }): Frame {
    var minX = Float.MAX_VALUE
    var maxY = -Float.MAX_VALUE
    var minY = Float.MAX_VALUE
    var maxX = -Float.MAX_VALUE
    for (i in x.indices) {
        if (keep(i) && !x[i].isNaN()) {
            minX = min(minX, x[i])
            maxX = max(maxX, x[i])
            minY = min(minY, y[i])
            maxY = max(maxY, y[i])
        }
    }
    return Frame(minX, maxX, minY, maxY)
}

// Soft round white sprite whose alpha falls off like a gaussian.
private fun glowSprite(): ImageBitmap {
    val px = IntArray(128 * 128)
    for (row in 0 until 128) {
        for (col in 0 until 128) {
            // Pixel centres are mapped to -1..1 so the sprite is symmetric about its middle.
            val dx = (col + 0.5f) / 128 * 2 - 1
            val dy = (row + 0.5f) / 128 * 2 - 1
            val d2 = dy * dy + dx * dx
            // At the rim, d2 = 1, the alpha is about 0.011, about 2 of 255; beyond it the corners
            // are cut to zero.
            var a = exp(-d2 * 4.5f)
            if (d2 > 1f) a = 0f
            // RGB is white so a SrcIn tint replaces the colour while keeping this alpha.
            px[row * 128 + col] = ((a * 255).toInt() shl 24) or 0xFFFFFF
        }
    }
    return Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888)
        .also { it.setPixels(px, 0, 128, 0, 0, 128, 128) }
        .asImageBitmap()
}

/**
 * Normalises the 3D embedding into a 90-unit cube, splats solved and unsolved points into two
 * 64-cubed voxel grids with a gaussian kernel, and turns the strongest voxels into tinted sprites
 * for a plain cloud and a gaps cloud. The scaled point coordinates are returned too.
 */
private fun nebula3D(data: MapData): Nebula3D {
    val grid = 64
    val span = 90f
    val cell = span / grid
    val lo = FloatArray(3) { Float.MAX_VALUE }
    val hi = FloatArray(3) { -Float.MAX_VALUE }
    for (i in 0 until data.n) {
        for (k in 0 until 3) {
            lo[k] = min(lo[k], data.xyz[i * 3 + k])
            hi[k] = max(hi[k], data.xyz[i * 3 + k])
        }
    }
    // Dividing every axis by half the largest extent keeps proportions, e.g. extents 10, 4 and 2
    // give half 5, so x spans -45..45 and y only -18..18.
    val half = (0..2).maxOf { hi[it] - lo[it] } / 2f
    val x = FloatArray(data.n)
    val y = FloatArray(data.n)
    val z = FloatArray(data.n)
    for (i in 0 until data.n) {
        // Each axis is centred on its own midpoint before scaling.
        x[i] = (data.xyz[i * 3] - (lo[0] + hi[0]) / 2) / half * (span / 2)
        y[i] = (data.xyz[i * 3 + 1] - (lo[1] + hi[1]) / 2) / half * (span / 2)
        z[i] = (data.xyz[i * 3 + 2] - (lo[2] + hi[2]) / 2) / half * (span / 2)
    }
    val solvedGrid = FloatArray(grid * grid * grid)
    val unsolvedGrid = FloatArray(grid * grid * grid)
    for (i in 0 until data.n) {
        // Voxels are 90 / 64, about 1.41 units, wide; clamping keeps points at exactly +45 inside
        // the last voxel.
        val gx = ((x[i] + span / 2) / cell).toInt().coerceIn(0, grid - 1)
        val gy = ((y[i] + span / 2) / cell).toInt().coerceIn(0, grid - 1)
        val gz = ((z[i] + span / 2) / cell).toInt().coerceIn(0, grid - 1)
        val g = if (data.solved[i]) solvedGrid else unsolvedGrid
        // The kernel covers a 9 by 9 by 9 block, skipping neighbours that fall outside the grid.
        for (dz in -4..4) {
            val zz = gz + dz
            if (zz < 0 || zz >= grid) continue
            for (dy in -4..4) {
                val yy = gy + dy
                if (yy < 0 || yy >= grid) continue
                for (dx in -4..4) {
                    val xx = gx + dx
                    if (xx < 0 || xx >= grid) continue
                    // Index layout is z-major: (z * grid + y) * grid + x, matching the decoding in
                    // build.
                    g[(zz * grid + yy) * grid + xx] += exp(-(dz * dz + (dy * dy + dx * dx)) / 5.78f)
                }
            }
        }
    }
    // The 99.5% quantiles set the level at which a voxel counts as fully dense.
    val qSolved = quantile(solvedGrid, 0.995f)
    val qUnsolved = quantile(unsolvedGrid, 0.995f)

    // Turns the strongest voxels into sprites; with gaps, only where unsolved density exceeds solved.
    fun build(gaps: Boolean): Sprites {
        // One candidate voxel: flat index, strength, and kind 0 for unsolved, 1 for solved, 2 for
        // gaps.
        data class C(val i: Int, val v: Float, val kind: Int)

        val plane = grid * grid
        val cells = ArrayList<C>()
        // Without gaps a voxel can yield two candidates, one per kind, at the same position.
        for (i in 0 until plane * grid) {
            val u = min(1f, unsolvedGrid[i] / qUnsolved)
            val s = min(1f, solvedGrid[i] / qSolved)
            if (gaps) {
                val d = u - s
                if (d > 0.06f) cells.add(C(i, d, 2))
            } else {
                if (u > 0.06f) cells.add(C(i, u, 0))
                if (s > 0.06f) cells.add(C(i, s, 1))
            }
        }
        // Keeps at most the 12000 strongest candidates; the sprite list stays in descending
        // strength order.
        val top = cells.sortedByDescending { it.v }.take(12000)
        val n = top.size
        val sx = FloatArray(n)
        val sy = FloatArray(n)
        val sz = FloatArray(n)
        val sr = FloatArray(n)
        val sa = FloatArray(n)
        val tint = IntArray(n)
        top.forEachIndexed { k, c ->
            val cx = c.i % grid
            val cy = c.i / grid % grid
            val cz = c.i / plane
            sx[k] = (cx + 0.5f) * cell - span / 2
            sy[k] = (cy + 0.5f) * cell - span / 2
            sz[k] = (cz + 0.5f) * cell - span / 2
            // Radius grows from 2.4 to 3.8 voxel widths with strength.
            sr[k] = (c.v * 1.4f + 2.4f) * cell
            // Solved sprites get a lower alpha factor (0.05 versus 0.07) than unsolved or gap
            // sprites.
            sa[k] = min(0.3f, c.v.toDouble().pow(0.8).toFloat() * (if (c.kind == 1) 0.05f else 0.07f))
            // Strength picks level 0 below 0.33, 1 below 0.66, else 2, e.g. a solved voxel at 0.5
            // uses spriteTints[4].
            tint[k] = c.kind * 3 + (if (c.v < 0.33f) 0 else if (c.v < 0.66f) 1 else 2)
        }
        return Sprites(n, sx, sy, sz, sr, sa, tint)
    }

    return Nebula3D(build(false), build(true), x, y, z)
}

/**
 * Builds MapData from the "points" array; missing text fields become empty, missing coordinates
 * stay 0 and a missing zerotracRating leaves NaN.
 */
fun parseMap(o: JsonElement) = run {
    val pts = o.arr("points")
    val n = pts.size
    val xy = FloatArray(n * 2)
    val xyz = FloatArray(n * 3)
    val z = FloatArray(n) { Float.NaN }
    val enc = IntArray(n)
    val solved = BooleanArray(n)
    val slug = Array(n) { "" }; val title = Array(n) { "" }; val diff = Array(n) { "" }
    val tags = Array(n) { "" }; val sector = Array(n) { "" }
    pts.forEachIndexed { i, p ->
        val jp = p as JsonObject
        // An element that is not a JsonObject fails the cast on the line above and aborts parsing.
        slug[i] = p.str("titleSlug").orEmpty()
        title[i] = p.str("title").orEmpty()
        diff[i] = p.str("difficulty").orEmpty()
        sector[i] = p.str("sector").orEmpty()
        // A point counts as solved only when str("solved") returns exactly "true"; any other value
        // or absence means unsolved.
        solved[i] = p.str("solved") == "true"
        // Each tag element is stringified and stripped of surrounding quotes, then joined with
        // commas.
        tags[i] = p.arr("topicTags").orEmpty().joinToString(", ") { it.toString().trim('"') }
        (jp["xy"] as? JsonArray)?.let { a ->
            xy[i * 2] = a[0].jsonPrimitive.floatOrNull ?: 0f
            xy[i * 2 + 1] = a[1].jsonPrimitive.floatOrNull ?: 0f
        }
        // 3D coordinates when present.
        (jp["xyz"] as? JsonArray)?.let { a ->
            xyz[i * 3] = a[0].jsonPrimitive.floatOrNull ?: 0f
            xyz[i * 3 + 1] = a[1].jsonPrimitive.floatOrNull ?: 0f
            xyz[i * 3 + 2] = a[2].jsonPrimitive.floatOrNull ?: 0f
        }
        // Stored in the z array as a float.
        p.dbl("zerotracRating")?.let { z[i] = it.toFloat() }
        enc[i] = p.int("encounters") ?: 0
    }
    // Splits the interleaved pairs into the separate x and y arrays MapData takes.
    val xx = FloatArray(n) { xy[it * 2] }; val xy1 = FloatArray(n) { xy[it * 2 + 1] }
    MapData(n, slug, title, diff, tags, solved, sector, xx, xy1, xyz, z, enc)
}

// p-quantile of values by a 2048-bin histogram over [0, max]. Values below 1e-4 of the max are
// ignored; returns 1e-6 when nothing is positive.
private fun quantile(f: FloatArray, p: Float): Float {
    // Finds the maximum; an all-zero or empty array returns the tiny fallback so callers can
    // divide by the result.
    var mx = 0f; for (v in f) if (v > mx) mx = v
    if (mx <= 0f) return 1e-6f
    val nBins = 2048; val h = IntArray(nBins)
    var tt = 0
    // Bins span 0..max in 2048 steps, e.g. with max 10 a value of 5 lands in bin 1023; tt counts
    // only values that were binned.
    for (v in f) if (v > mx * 1e-4f) { h[minOf(nBins - 1, (v / mx * (nBins - 1)).toInt())]++; tt++ }
    var cn = 0
    // Returns the upper edge of the bin where the running count first reaches p of the total, e.g.
    // the 997th of 1000 values for p 0.997.
    for (bi in 0 until nBins) { cn += h[bi]; if (cn >= tt * p) return (bi + 1) / nBins.toFloat() * mx }
    return mx
}

// Topic-region color: a deterministic hue per sector id.
private fun sectorColor(id: String): Color =
    Color.hsv(((id.hashCode() and 0x7FFFFFFF) % 360).toFloat(), 0.55f, 0.95f)

// Sectors as suns on a golden-angle sphere, each with its members on a tilted orbit ring.
private fun solarLayout(data: MapData): Solar {
    // Points whose sector is blank are left out of every group and keep NaN coordinates.
    val x = FloatArray(data.n) { Float.NaN }
    val y = FloatArray(data.n) { Float.NaN }
    val z = FloatArray(data.n) { Float.NaN }
    val sun = BooleanArray(data.n)
    // Largest sectors come first and so sit at the top of the sphere.
    val groups = data.sector.indices.filter { data.sector[it].isNotBlank() }
        .groupBy { data.sector[it] }
        .entries.sortedByDescending { it.value.size }
    val count = groups.size
    groups.forEachIndexed { gi, (key, members) ->
        val cx = members.map { data.xyz[it * 3] }.average().toFloat()
        val cy = members.map { data.xyz[it * 3 + 1] }.average().toFloat()
        val cz = members.map { data.xyz[it * 3 + 2] }.average().toFloat()
        // The sun is the member nearest the group's 3D mean; the non-null assertion holds because
        // groupBy creates only non-empty groups.
        val center = members.minByOrNull {
            val dx = data.xyz[it * 3] - cx
            val dy = data.xyz[it * 3 + 1] - cy
            val dz = data.xyz[it * 3 + 2] - cz
            dz * dz + (dy * dy + dx * dx)
        }!!
        val t = gi.toFloat()
        // h runs from near 1 down to near -1, e.g. with 4 groups it is 0.75, 0.25, -0.25, -0.75.
        val h = 1f - (0.5f + t) * 2f / count
        // Ring radius at height h, so every sun sits on a sphere of radius 40.
        val ring = sqrt(max(0f, 1f - h * h))
        val theta = t * golden
        val sx = cos(theta) * 40f * ring
        val sy = h * 40f
        val sz = sin(theta) * 40f * ring
        x[center] = sx
        y[center] = sy
        z[center] = sz
        sun[center] = true
        val planets = members.filter { it != center }
        val pn = planets.size.toFloat()
        // Orbit widens with the square root of the planet count, e.g. 16 planets give 0.96,
        // reaching the 1.4 cap at about 52.
        val orbit = min(1.4f, sqrt(pn) * 0.14f + 0.4f)
        // Takes the fractional part of a scaled sine of the key's hash, so each sector keeps the
        // same tilt, between 0 and pi, on every build.
        val noise = sin((key.hashCode() + 1).toDouble()) * 10000.0
        val tilt = ((noise - floor(noise)) * PI).toFloat()
        val cosTilt = cos(tilt)
        val sinTilt = sin(tilt)
        planets.forEachIndexed { k, p ->
            val a = k / pn * 2f * PI.toFloat()
            val ox = cos(a) * orbit
            val oy = sin(a) * orbit
            x[p] = ox + sx
            // The orbit circle is rotated about the x axis by tilt before being offset to the sun.
            y[p] = sy - oy * sinTilt
            z[p] = oy * cosTilt + sz
        }
    }
    return Solar(x, y, z, sun)
}

// Sectors placed on a golden-angle spiral, each keeping its members' relative layout.
private fun sunflower(data: MapData): Flower {
    // Unlike solarLayout, blank sectors form a group here, so every point gets a position.
    val groups = data.sector.indices.groupBy { data.sector[it] }
        .entries.sortedByDescending { it.value.size }
    val x = FloatArray(data.n) { Float.NaN }
    val y = FloatArray(data.n) { Float.NaN }
    groups.forEachIndexed { gi, (_, members) ->
        val cx = members.map { data.x[it] }.average().toFloat()
        val cy = members.map { data.y[it] }.average().toFloat()
        // Distance from the group mean to its farthest member.
        val radius = members.maxOf { hypot(data.x[it] - cx, data.y[it] - cy) }
        // Scales each group so its farthest member is 1.1 units out; a single-point group has
        // radius 0 and keeps scale 1.1.
        val scale = 1.1f / (radius.takeIf { it > 0f } ?: 1f)
        val t = gi.toFloat()
        // Spiral radius grows with the square root of the group's rank, e.g. rank 4 sits 6.4 units
        // out.
        val r = sqrt(t) * 3.2f
        val theta = t * golden
        for (p in members) {
            // Members keep their relative embedding layout, shifted to their group's spiral spot.
            x[p] = (data.x[p] - cx) * scale + cos(theta) * r
            y[p] = (data.y[p] - cy) * scale + sin(theta) * r
        }
    }
    // The frame covers the whole spiral so MapView can map it with the same sx and sy helpers as
    // the raw embedding.
    return Flower(x, y, frameOf(x, y))
}
