/*
 * Turns a tap on a grid of square cells, seven rows tall, into a column-major cell index and
 * toggles it as the picked cell.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.view.View
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import `fun`.harshit.core.ds.Ds
import kotlin.math.min

// Cells run column by column, seven rows per column.
internal fun Modifier.pickCell(
    cols: Int, counts: List<Int>, picked: MutableState<Int?>, view: View,
): Modifier = pointerInput(cols, counts) {
    detectTapGestures { offset ->
        val cell = min(size.width / cols.toFloat(), size.height / 7f)
        val row = (offset.y / cell).toInt()
        // With cell size 10, a tap at (25, 32) falls in column 2, row 3, so the index is 17. Taps
        // below the seventh row give -1.
        val idx = if (row < 7) (offset.x / cell).toInt() * 7 + row else -1
        // Out-of-range indices, such as a gap in a partial last column, clear the pick.
        picked.value = if (idx in counts.indices) idx.takeIf { picked.value != it } else null
        Ds.tick(view)
    }
}
