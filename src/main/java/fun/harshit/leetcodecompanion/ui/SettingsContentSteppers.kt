/*
 * Stacks five steppers, one for each integer field of AmbientSettings, each bounded by a range
 * from AmbientLimits. On change, a stepper hands edit a transform that calls the field's
 * with-method. This composable keeps no state of its own, and the caller applies the result.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsStepper

@Composable
fun SettingsContentSteppers(
  settings: AmbientSettings,
  edit: (AmbientSettings.() -> AmbientSettings) -> Unit,
) {
  Column {
    DsStepper(
      label = "Buzzes per day", value = settings.buzzBudgetPerDay,
      onChange = { nv -> edit { withBuzzBudget(nv) } }, range = AmbientLimits.BUDGET,
    )
    // Step sizes differ by row: 10 for the buzz gap, 30 for context seconds and 50 for the call
    // cap. Rows without a step use DsStepper's default.
    DsStepper(
      label = "Seconds between buzzes", value = settings.minGapSec,
      onChange = { nv -> edit { withMinGapSec(nv) } }, range = AmbientLimits.MIN_GAP_SEC, step = 10,
    )
    DsStepper(
      label = "Context seconds", value = settings.contextSeconds,
      onChange = { nv -> edit { withContextSeconds(nv) } }, range = AmbientLimits.CONTEXT_SEC, step = 30,
    )
    DsStepper(
      label = "Quiet minutes that end a chat", value = settings.convGapMin,
      onChange = { nv -> edit { withConvGapMin(nv) } }, range = AmbientLimits.CONV_GAP_MIN,
    )
    DsStepper(
      label = "Daily model calls (0 = no cap)", value = settings.dailyCallCap,
      onChange = { nv -> edit { withDailyCallCap(nv) } }, range = AmbientLimits.DAILY_CALLS, step = 50,
    )
  }
}
