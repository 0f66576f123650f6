package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Moves the MultiLineTrend cursor to the tapped position, stored as a fraction (0..1)
 * of the chart width.
 */
internal suspend fun PointerInputScope.trackCursorFraction(cursor: MutableFloatState) {
    detectTapGestures(onTap = { offset ->
        cursor.floatValue = (offset.x / size.width).coerceIn(0f, 1f)
    })
}
