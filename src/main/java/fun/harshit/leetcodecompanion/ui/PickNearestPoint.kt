package `fun`.harshit.leetcodecompanion.ui

import android.view.View
import `fun`.harshit.core.ds.Ds
import P.l0_2
import h0.e_2
import t0.H
import t0.v_2

/**
 * Picks the plotted point nearest to the pointer position, within a 20 dp
 * radius, and ticks the haptic when the picked point changes. No point in
 * range clears the pick.
 */
internal fun pickNearestPoint(
    layout: v_2,
    data: MapData,
    screen: FloatArray,
    view: View,
    picked: l0_2<Int?>,
    stat: e_2,
) {
    // Squared hit radius: 20 dp in pixels.
    var best = (layout as H).c() * 20
    // Squared once so each point is compared by squared distance, with no square root per point.
    best *= best
    var bestI = -1
    var i = 0
    // screen holds x,y pairs, so it needs at least 2 * data.n floats.
    while (i < data.n) {
        // Squared screen distance from the pointer to point i.
        val dx = screen[2 * i] - e_2.e(stat.a)
        val dy = screen[2 * i + 1] - e_2.f(stat.a)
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
    layout: v_2,
    data: MapData,
    screen: FloatArray,
    view: View,
    picked: l0_2<Int?>,
) {
    p.e1_2.d(layout, null) { stat: e_2 ->
        pickNearestPoint(layout, data, screen, view, picked, stat)
    }
}
