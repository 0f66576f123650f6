/*
 * Turns a tap on a donut into an angle, then walks the cumulative slice sweeps to find the slice
 * under it. The result is toggled in the shared pick before the view ticks.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.view.View
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import `fun`.harshit.core.ds.Ds
import kotlin.math.atan2

// Angle is measured clockwise from 12 o'clock; tapping the picked slice again clears it.
internal fun Modifier.pickSlice(
    slices: List<Pair<String, Number>>,
    denom: Double,
    picked: MutableState<Int?>,
    view: View,
): Modifier = pointerInput(slices, denom) {
    detectTapGestures { offset ->
        val cx = size.width / 2f; val cy = size.height / 2f
        // atan2 puts zero at 3 o'clock, and angles grow clockwise because screen y grows downward.
        // Adding 90 moves zero to 12 o'clock, so a tap straight above the centre gives -90 + 90 =
        // 0.
        val deg = Math.toDegrees(atan2((offset.y - cy).toDouble(), (offset.x - cx).toDouble())) + 90
        // A tap up and to the left gives -135 + 90 = -45, which becomes 315.
        val angle = if (deg < 0) deg + 360 else deg
        var acc = 0.0; var hit: Int? = null
        slices.forEachIndexed { i, (_, v) ->
            val sweep = v.toDouble() * 360 / denom
            // Slices 1 and 3 with denom 4 sweep 0–90 and 90–360. If the slices sum to less than
            // denom, taps past the last sweep hit nothing.
            if (hit == null && angle >= acc && angle < acc + sweep) hit = i
            acc += sweep
        }
        // A miss always clears the pick, and so does tapping the slice that is already picked.
        picked.value = hit.takeIf { picked.value != it }
        Ds.tick(view)
    }
}
