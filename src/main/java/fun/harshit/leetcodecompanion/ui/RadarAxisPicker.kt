package `fun`.harshit.leetcodecompanion.ui

import android.view.View
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import `fun`.harshit.core.ds.Ds
import kotlin.math.PI
import kotlin.math.atan2

/**
 * Picks the radar axis nearest the tapped direction. Axes start at 12 o'clock and run
 * clockwise, each owning a wedge of one step (2π/N) centred on it. Tapping the axis that is
 * already picked clears the pick.
 */
internal fun Modifier.radarAxisPicker(axes: List<Pair<String, String>>, view: View, picked: MutableState<Int?>): Modifier =
    pointerInput(axes) {
        // Keyed on axes so the handler restarts with a fresh step when the axis count changes.
        // With 4 axes, a tap due right gives theta π/2, and (π/4 + π/2) / (π/2) = 1.5 truncates to
        // axis 1.
        detectTapGestures(onTap = { offset ->
            val center = Offset(size.width / 2f, size.height / 2f)
            // Shift by π/2 so that 0 points at 12 o'clock, fold to [0, 2π) and round to the
            // nearest axis by adding half a step before truncating.
            val theta = atan2((offset.y - center.y).toDouble(), (offset.x - center.x).toDouble()) + PI / 2
            val step = 2 * PI / axes.size
            val nearest = ((step / 2 + (theta % (2 * PI) + 2 * PI) % (2 * PI)) / step).toInt() % axes.size
            picked.value = if (picked.value == nearest) null else nearest
            Ds.tick(view)
        })
    }
