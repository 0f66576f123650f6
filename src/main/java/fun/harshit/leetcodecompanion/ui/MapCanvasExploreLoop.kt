/*
 * Reads one pointer gesture from its first press until every finger has lifted. It turns the
 * change in finger spread into zoom and the movement of the finger centroid into either yaw and
 * pitch rotation or flat pan offsets. The results are written straight into the caller's shared
 * state holders.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChange

internal suspend fun AwaitPointerEventScope.mapCanvasExploreLoop(
    rotates: Boolean,
    explore: MutableState<Boolean>,
    scale: MutableFloatState,
    yaw: MutableFloatState,
    pitch: MutableFloatState,
    panX: MutableFloatState,
    panY: MutableFloatState,
) {
    // Passing requireUnconsumed = false lets the loop start even when another handler has already
    // consumed the down event, such as a tap detector on the same canvas.
    awaitFirstDown(requireUnconsumed = false)
    while (true) {
        val e = awaitPointerEvent()
        // `moving` decides when the loop ends, and `twoFingers` decides whether the view may move
        // at all outside explore mode.
        val moving = e.changes.any { it.pressed }
        val twoFingers = e.changes.count { it.pressed } >= 2
        // outside explore mode only a two-finger gesture moves the view
        if (explore.value || twoFingers) {
            val z = e.calculateCentroidSize(true)
            val z0 = e.calculateCentroidSize(false)
            // Zoom is the ratio of the current spread to the previous spread: a spread growing
            // from 100 to 110 px gives 1.1. A zero spread, as with a single finger, yields 1 so
            // that no division by zero occurs.
            val zoom = if (z == 0f || z0 == 0f) 1f else z / z0
            val raw = e.calculateCentroid(true)
            // An unspecified centroid means the event gave no usable centroid, so it counts as no
            // movement.
            val pan = if (raw == Offset.Unspecified) Offset.Zero
                      else raw - e.calculateCentroid(false)
            if (zoom != 1f || pan != Offset.Zero) {
                // Scale compounds across events and is clamped to 0.6–20.
                scale.floatValue = (scale.floatValue * zoom).coerceIn(0.6f, 20f)
                if (rotates) {
                    // Each pixel of drag adds 0.008 to the angle, so 100 px rotates by 0.8. Pitch
                    // is clamped to ±1.45 so the view cannot flip over the pole.
                    yaw.floatValue += pan.x * 0.008f
                    pitch.floatValue = (pitch.floatValue + pan.y * 0.008f).coerceIn(-1.45f, 1.45f)
                } else {
                    panX.floatValue += pan.x
                    panY.floatValue += pan.y
                }
                // Only pointers that actually moved are consumed, so handlers that check
                // consumption ignore them.
                e.changes.forEach { ch -> if (ch.positionChange() != Offset.Zero) ch.consume() }
            }
        }
        // The gesture ends once no pointer is pressed. The caller then waits for the next first
        // press.
        if (!moving) break
    }
}
