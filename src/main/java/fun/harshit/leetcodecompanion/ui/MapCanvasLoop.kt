/*
 * Restarts the explore loop for each new touch sequence on the canvas. Every gesture therefore
 * begins with a fresh wait for its first press, while all gestures update the same shared state
 * holders.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.mapCanvasLoop(
    rotates: Boolean,
    explore: MutableState<Boolean>,
    scale: MutableFloatState,
    yaw: MutableFloatState,
    pitch: MutableFloatState,
    panX: MutableFloatState,
    panY: MutableFloatState,
) {
    awaitEachGesture {
        mapCanvasExploreLoop(
            rotates, explore, scale, yaw, pitch, panX, panY
        )
    }
}
