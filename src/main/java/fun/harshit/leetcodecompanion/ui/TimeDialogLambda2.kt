/*
 * Draws the body of a time dialog. Two steppers edit hour and minute states that the caller owns,
 * and a heading shows the picked time through clockText. Each stepper's setter is remembered
 * against its state object, so the same lambda is reused across recompositions.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsStepper
import `fun`.harshit.core.ds.violet

internal class TimeDialogLambda2(
	private val hour: MutableIntState,
	private val minute: MutableIntState,
) {
	@Composable
	operator fun invoke(scope: ColumnScope) {
		// Hours run 0 to 23, so the picker always edits a 24-hour value, whatever clock style is
		// shown elsewhere.
		DsStepper(
			label = "Hour",
			value = hour.intValue,
			onValueChange = remember(hour) {
				{ h: Int -> hour.intValue = h }
			},
			range = 0..23,
		)
		// Minutes move in steps of five.
		DsStepper(
			label = "Minute",
			value = minute.intValue,
			onValueChange = remember(minute) {
				{ m: Int -> minute.intValue = m }
			},
			range = 0..55,
			step = 5,
		)
		// The heading reads both states, so it recomposes and shows the new time after every
		// stepper press.
		Text(
			text = clockText(
				hour.intValue,
				minute.intValue,
			),
			modifier = Modifier.fillMaxWidth(),
			color = violet,
			textAlign = TextAlign.Center,
			style = Ds.type.heading,
		)
	}
}
