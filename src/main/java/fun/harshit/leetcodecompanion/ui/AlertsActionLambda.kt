package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * The change callback of one alert-type switch of [AlertsSwitchesContent]: [kind] 0 is all
 * companies, 1 contest reminders, 2 practice solves. [state] is that switch's flag; [first] and
 * [second] are the other two, in the order the switch row passes them.
 */
internal class AlertsActionLambda(
    private val state: MutableState<Boolean>,
    private val box: SubBox,
    private val scope: CoroutineScope,
    private val writer: Mutex,
    private val snack: DsSnack,
    private val first: MutableState<Boolean>,
    private val second: MutableState<Boolean>,
    private val selected: MutableState<Set<String>>,
    private val api: Api,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(on: Boolean) {
        when (kind) {
            0 -> AlertsSwitchesContent.onAllChanged(state, box, scope, writer, snack, first, second, selected, api, on)
            1 -> AlertsSwitchesContent.onContestsChanged(state, box, scope, writer, snack, first, second, selected, api, on)
            else -> AlertsSwitchesContent.onSolvesChanged(state, box, scope, writer, snack, first, second, selected, api, on)
        }
    }
}
