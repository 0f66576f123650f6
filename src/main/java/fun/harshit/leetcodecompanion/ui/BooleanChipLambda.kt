package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsChip
import kotlinx.serialization.json.JsonPrimitive

/**
 * Yes/No chip row of a boolean condition in [RuleEditor].
 */
internal class BooleanChipLambda(
    private val cond: Cond,
    private val state: MutableState<Rule>,
) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(scope: FlowRowScope) {
        // Yes comes before No, and each chip writes its own boolean.
        listOf(true to "Yes", false to "No").forEach { (value, label) ->
            DsChip(
                label = label,
                selected = value.toString() == strList(cond.value).firstOrNull(),
                onClick = { setBooleanValue(cond, value, state) },
            )
        }
    }

    /**
     * Writes the boolean primitive matching the tapped chip.
     */
    companion object {
        fun setBooleanValue(cond: Cond, value: Boolean, state: MutableState<Rule>) {
            // The update is built from the cond setCond passes in, not the captured one; only its
            // key is read here.
            setCond(state, cond.key) { withBooleanValue(value, it) }
        }

        /**
         * Same cond with the boolean as its value.
         */
        fun withBooleanValue(value: Boolean, cond: Cond): Cond {
            // This always writes a JSON boolean, replacing any list or null value; tapping the
            // selected chip writes the same value again.
            return cond.copy(value = JsonPrimitive(value))
        }
    }
}
