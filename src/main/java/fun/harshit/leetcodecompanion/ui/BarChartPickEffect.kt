package `fun`.harshit.leetcodecompanion.ui

import android.view.View
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import `fun`.harshit.core.ds.Ds

// Picks the bar under the tap from its horizontal position; tapping the picked bar again clears it.
internal fun Modifier.pickBar(
    values: List<Pair<String, Number>>,
    picked: MutableState<Int?>,
    view: View,
): Modifier = pointerInput(values) {
    // Each bar owns an equal share of the width: with 4 bars on 400 px, a tap at x=250 maps to
    // index 2. coerceIn keeps edge taps in range.
    detectTapGestures { offset ->
        val i = (offset.x / size.width * values.size).toInt()
            .coerceIn(0, values.size - 1)
        picked.value = if (picked.value == i) null else i
        Ds.tick(view)
    }
}
