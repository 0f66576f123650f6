/*
 * Shows a stepper for the retention day count and sends each change through edit, with the new
 * state built by updateRetentionDays.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsStepper

/**
 * Stepper for retention days.
 */
class SettingsContent1_12(private val settings: AmbientSettings, private val edit: ((AmbientSettings) -> AmbientSettings) -> Unit) {

    @Composable
    operator fun ColumnScope.invoke() {
        val state = settings.retentionDays
        // Remembered per edit, so the stepper gets a stable callback. The inner lambda runs with
        // the current settings as its receiver.
        val onValueChange = remember(edit) { { value: Int -> edit { updateRetentionDays(value, this) } } }
        DsStepper(label = "Days to keep", value = state, onValueChange = onValueChange, range = 1..AmbientLimits.RETENTION.last, step = 1)
    }

    companion object {
        /**
         * Builds the next settings state when retention days change.
         */
        fun updateRetentionDays(value: Int, settings: AmbientSettings): AmbientSettings =
            settings.withRetentionDays(if (value < 1) 1 else value)
    }
}
