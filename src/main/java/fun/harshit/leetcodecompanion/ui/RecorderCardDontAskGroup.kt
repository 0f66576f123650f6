/*
 * Supplies column content that places the don't-ask toggle row inside a DsInsetGroup with zero
 * inset, building a fresh RecorderCardDontAskRow over the same shared state on each composition.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.DsInsetGroup

internal class RecorderCardDontAskGroup(private val dontAsk: MutableState<Boolean>) :
	@Composable (ColumnScope) -> Unit {

	@Composable
	override fun invoke(scope: ColumnScope) {
		DsInsetGroup(inset = 0.dp) { RecorderCardDontAskRow(dontAsk)() }
	}
}
