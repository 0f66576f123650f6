package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsChip

/**
 * Event chip row of [RuleEditor], one chip per event of [schema].
 *
 * On pick, writes the event id to the rule and prunes its conditions to the
 * fields the new event still carries.
 */
internal class SchemaEventChipLambda(
    private val schema: Schema,
    private val state: MutableState<Rule>,
) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(scope: FlowRowScope) {
        schema.events.forEach { eventType ->
            DsChip(
                label = eventType.label,
                selected = state.value.event == eventType.id,
                onClick = { selectEvent(eventType, state) },
            )
        }
    }

    /**
     * Event pick writing the id plus the conditions the event still allows.
     */
    companion object {
        fun selectEvent(eventType: SchemaEvent, state: MutableState<Rule>) {
            val prevConds = state.value.conditions
            // Conditions on fields the new event lacks are dropped rather than kept hidden, so
            // picking the old event again does not bring them back. Picking the current event
            // again keeps every condition that still fits.
            state.value = state.value.copy(
                event = eventType.id,
                conditions = prevConds.filter { it.field in eventType.fields },
            )
        }
    }
}
