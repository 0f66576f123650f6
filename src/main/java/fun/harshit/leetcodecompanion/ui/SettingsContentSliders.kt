/*
 * Lays out two sliders for the upper and lower thresholds in AmbientSettings, with a caption
 * naming the band between them. Each slider shows its Double field as a Float. On change it
 * converts the value back and hands edit a transform that applies the matching with-method, so the
 * caller holds the state.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsSliderRow
import `fun`.harshit.core.ds.textLo

@Composable
fun SettingsContentSliders(
  settings: AmbientSettings,
  edit: (AmbientSettings.() -> AmbientSettings) -> Unit,
) {
  Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
    DsSliderRow(
      label = "Answer above", value = settings.actHigh.toFloat(),
      onChange = { v -> edit { withActHigh(v.toDouble()) } }, valueText = percentText(settings.actHigh),
      valueRange = 0.10f..1.00f,
    )
    DsSliderRow(
      label = "Ignore below", value = settings.actLow.toFloat(),
      onChange = { v -> edit { withActLow(v.toDouble()) } }, valueText = percentText(settings.actLow),
      valueRange = 0.00f..0.95f,
    )

    // The caption is rebuilt from both current values on every recomposition, so it follows either
    // slider.
    Text(
      text = "Between ${percentText(settings.actLow)} and ${percentText(settings.actHigh)} a second model decides.",
      style = Ds.type.caption,
      color = textLo,
    )
  }
}
