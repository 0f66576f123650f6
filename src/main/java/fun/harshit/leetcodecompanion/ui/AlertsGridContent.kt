/*
 * Renders the alert-type switches as one grid item by handing a three-cell adaptive grid a builder
 * that, for each index, constructs AlertsSwitchesContent from the same shared state, scope, Mutex,
 * api and snack host and renders the row for that index.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsAdaptiveGrid
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.adaptive
import `fun`.harshit.leetcodecompanion.data.Api

// Grid item holding the alert-type switches.

private class AlertsGridContent(
    private val all: MutableState<Boolean>,
    private val box: SubBox,
    private val scope: CoroutineScope,
    private val writer: Mutex,
    private val contests: MutableState<Boolean>,
    private val solves: MutableState<Boolean>,
    private val selected: MutableState<Set<String>>,
    private val api: Api,
    private val snack: DsSnack
) {
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope) {
        // The itemScope parameter is not used; the minimum cell size and spacing come from the Ds
        // theme values.
        DsAdaptiveGrid(3, minCell = Ds.adaptive.minCell, spacing = Ds.space.s) { i ->
            AlertsSwitchesContent(all, box, scope, writer, contests, solves, selected, api, snack)(i)
        }
    }
}
