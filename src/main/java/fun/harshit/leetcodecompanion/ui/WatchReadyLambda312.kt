/*
 * Shows the detail pane for the shown section: a top bar with the section title above a body that
 * fills the remaining height. When shown is null it emits nothing. In the narrow layout the back
 * action clears selected. In the wide layout the bar has no back action.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.DsTopBar

internal class WatchReadyLambda312(
	private val shown: WatchSection?,
	private val wide: Boolean,
	private val selected: MutableState<String?>,
	private val controller: WatchController,
	private val now: Long,
	private val mirror: PracticeMirror,
	private val platforms: List<PlatformInfo>,
	private val snack: DsSnack,
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		// With a null section the whole pane is skipped, so a caller can compose this
		// unconditionally.
		shown?.let {
			Column(
				modifier = Modifier.Companion.fillMaxSize(),
				horizontalAlignment = Alignment.Companion.Start,
				content = {
					DsTopBar(
						title = shown.title,
						// In the wide layout the list stays visible, so there is no back action.
						onBack = if (wide) {
							null
						} else {
							// Keyed on selected, so the same back lambda is reused while the state
							// object stays the same.
							remember(selected) {
								{
									// Setting null means no section is chosen, which is how the
									// narrow layout goes back.
									selected.value = null
								}
							}
						},
					)
					Box(
						modifier = Modifier.Companion
							.weight(1f)
							.fillMaxWidth(),
						content = {
							WatchSectionBody(
								section = shown,
								controller = controller,
								now = now,
								mirror = mirror,
								platforms = platforms,
								snack = snack,
							)
						},
					)
				},
			)
		}
	}
}
