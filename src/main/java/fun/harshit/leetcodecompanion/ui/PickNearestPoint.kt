package `fun`.harshit.leetcodecompanion.ui

import android.view.View
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import `fun`.harshit.core.ds.Ds

/**
 * Picks the plotted point nearest to the pointer position, within a 20 dp
 * radius, and ticks the haptic when the picked point changes. No point in
 * range clears the pick.
 */
internal fun pickNearestPoint(
    layout: PointerInputScope,
    data: MapData,
    screen: FloatArray,
    view: View,
    picked: MutableState<Int?>,
    stat: Offset,
) {
    // Squared hit radius: 20 dp in pixels.
    var best = layout.density * 20
    // Squared once so each point is compared by squared distance, with no square root per point.
    best *= best
    var bestI = -1
    var i = 0
    // screen holds x,y pairs, so it needs at least 2 * data.n floats.
    while (i < data.n) {
        // Squared screen distance from the pointer to point i.
        val dx = screen[2 * i] - stat.x
        val dy = screen[2 * i + 1] - stat.y
        val d = dx * dx + dy * dy
        // Strict < keeps the earlier index on a tie and excludes a point exactly on the radius.
        if (d < best) { best = d; bestI = i }
        i++
    }
    val now = if (bestI >= 0) bestI else null
    val prev = picked.value
    // Ticks on any change of pick, including gaining or losing one.
    if (now != prev) Ds.tick(view)
    picked.value = now
}

/** Listens for pointer input and picks the nearest point at each reported position. */
internal suspend fun pickNearestPointSuspend(
    layout: PointerInputScope,
    data: MapData,
    screen: FloatArray,
    view: View,
    picked: MutableState<Int?>,
) {
    layout.detectTapGestures { stat: Offset ->
        pickNearestPoint(layout, data, screen, view, picked, stat)
    }
}
