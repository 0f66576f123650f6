/*
 * Maps a grid index to one of three switch rows and, through the companion handlers, writes a
 * changed setting into its MutableState and then calls save. Every handler passes the same box,
 * scope, writer Mutex, snack and api, so each save call is given all three switches and the
 * company selection together, not only the one that changed.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.DsSwitchRow
import `fun`.harshit.leetcodecompanion.data.Api

// Three alert-type switch rows in the adaptive grid.

internal class AlertsSwitchesContent(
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
    operator fun invoke(i: Int) {
        // Index 0 shows All companies, 1 shows Contest reminders, and any other value, such as 2
        // or 7, falls through to Practice solves.
        when (i) {
            // Each row passes its own state first to AlertsActionLambda, the other two switches
            // after it, and a distinct trailing number 0, 1 or 2.
            0 -> DsSwitchRow("All companies", all.value, AlertsActionLambda(all, box, scope, writer, snack, contests, solves, selected, api, 0))
            1 -> DsSwitchRow("Contest reminders", contests.value, AlertsActionLambda(contests, box, scope, writer, snack, all, solves, selected, api, 1), subtitle = "24 hours before, 1 hour before and at the start")
            else -> DsSwitchRow("Practice solves", solves.value, AlertsActionLambda(solves, box, scope, writer, snack, all, contests, selected, api, 2), subtitle = "Alert when I solve a practice problem")
        }
    }

    companion object {
        fun onAllChanged(all: MutableState<Boolean>, box: SubBox, scope: CoroutineScope, writer: Mutex, snack: DsSnack, contests: MutableState<Boolean>, solves: MutableState<Boolean>, selected: MutableState<Set<String>>, api: Api, on: Boolean) {
            // The value is assigned before save runs, so any read of this state inside save
            // already sees the new setting.
            all.value = on
            save(box, scope, writer, snack, all, contests, solves, selected, api)
        }

        fun onSolvesChanged(solves: MutableState<Boolean>, box: SubBox, scope: CoroutineScope, writer: Mutex, snack: DsSnack, all: MutableState<Boolean>, contests: MutableState<Boolean>, selected: MutableState<Set<String>>, api: Api, on: Boolean) {
            solves.value = on
            save(box, scope, writer, snack, all, contests, solves, selected, api)
        }

        fun onContestsChanged(contests: MutableState<Boolean>, box: SubBox, scope: CoroutineScope, writer: Mutex, snack: DsSnack, all: MutableState<Boolean>, solves: MutableState<Boolean>, selected: MutableState<Set<String>>, api: Api, on: Boolean) {
            contests.value = on
            save(box, scope, writer, snack, all, contests, solves, selected, api)
        }
    }
}
