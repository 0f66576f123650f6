package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

class MultiLineTrendCursorTracker(
    private val cursor: MutableFloatState,
) {
    // Stores the horizontal position as a fraction of the width, kept within [0, 1].
    private fun updateCursor(positionX: Float, width: Int) {
        // Drags past either edge pin the cursor, e.g. x = 450 on width 300 gives 1.0.
        cursor.floatValue = (positionX / width).coerceIn(0.0f, 1.0f)
    }

    /** Moves the cursor along with horizontal drags over the chart. */
    suspend fun trackCursor(scope: PointerInputScope) {
        // Releasing leaves the cursor where the drag stopped; taps never move it.
        scope.detectHorizontalDragGestures(
            onDragEnd = {},
        ) { change, _ ->
            updateCursor(change.position.x, scope.size.width)
        }
    }
}
