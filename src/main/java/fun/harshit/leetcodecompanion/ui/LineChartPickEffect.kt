/*
 * Turns a tap on a line chart into the index of the nearest point, treating the points as spread
 * evenly across the full width, and toggles it as the shared pick.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.view.View
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import `fun`.harshit.core.ds.Ds
import kotlin.math.roundToInt

// Picks the point nearest to the tap's horizontal position; tapping it again clears it.
internal fun Modifier.pickPoint(
    values: List<Double>,
    picked: MutableState<Int?>,
    view: View,
): Modifier = pointerInput(values) {
    // Point i sits at i/(n-1) of the width, so rounding gives the closest one. With 5 points, a
    // tap at 60% width gives 0.6 × 4 = 2.4, which rounds to index 2.
    detectTapGestures { offset ->
        val i = ((offset.x / size.width) * (values.size - 1)).roundToInt()
            .coerceIn(0, values.size - 1)
        picked.value = if (picked.value == i) null else i
        Ds.tick(view)
    }
}
