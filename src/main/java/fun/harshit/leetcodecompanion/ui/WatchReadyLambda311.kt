/*
 * Shows the list of watch sections and marks `shown` as the current one. Picking a section writes
 * only its id into the shared selected state.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsSnack

internal class WatchReadyLambda311(
	private val controller: WatchController,
	private val now: Long,
	private val shown: WatchSection?,
	private val selected: MutableState<String?>,
	private val snack: DsSnack,
	private val onOpenAmbient: () -> Unit,
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		WatchSectionList(
			controller = controller,
			now = now,
			selected = shown,
			onSelected = remember(selected) {
				{ section: WatchSection ->
					selected.value = section.id
				}
			},
			snack = snack,
			onOpenAmbient = onOpenAmbient,
		)
	}
}
