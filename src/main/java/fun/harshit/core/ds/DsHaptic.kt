package `fun`.harshit.core.ds

import android.view.HapticFeedbackConstants
import android.view.View

/** Haptic feedback through the view, silent when the look or the app turns haptics off. */
object DsHaptic {
    private fun on(): Boolean = Ds.fx.haptics && DsEnv.hapticsEnabled()

    private fun perform(view: View, constant: Int) {
        if (on()) view.performHapticFeedback(constant)
    }

    fun tick(view: View) = perform(view, HapticFeedbackConstants.CLOCK_TICK)
    fun confirm(view: View) = perform(view, HapticFeedbackConstants.CONFIRM)
    fun reject(view: View) = perform(view, HapticFeedbackConstants.REJECT)
    fun longPress(view: View) = perform(view, HapticFeedbackConstants.LONG_PRESS)
    fun land(view: View) = perform(view, HapticFeedbackConstants.CONTEXT_CLICK)
    fun pulse(view: View) = perform(view, HapticFeedbackConstants.VIRTUAL_KEY)
    fun segmentTick(view: View) = perform(view, HapticFeedbackConstants.SEGMENT_TICK)
    fun threshold(view: View, crossed: Boolean) =
        perform(view, if (crossed) HapticFeedbackConstants.GESTURE_THRESHOLD_ACTIVATE else HapticFeedbackConstants.GESTURE_THRESHOLD_DEACTIVATE)
    fun toggle(view: View, on: Boolean) =
        perform(view, if (on) HapticFeedbackConstants.TOGGLE_ON else HapticFeedbackConstants.TOGGLE_OFF)
}
