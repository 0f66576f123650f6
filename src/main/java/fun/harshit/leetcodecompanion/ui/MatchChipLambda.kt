package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsChip

/**
 * Match row of [RuleEditor] (`All must match`/`Any can match`).
 *
 * Writes "all" or "any" to the rule's `match`.
 */
internal class MatchChipLambda(
    private val state: MutableState<Rule>,
) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(scope: FlowRowScope) {
        // match is compared as a raw string, so any value besides "all" or "any" leaves both chips
        // unselected until one is tapped.
        DsChip(
            label = "All must match",
            selected = state.value.match == "all",
            onClick = { selectMatchAll(state) },
        )
        DsChip(
            label = "Any can match",
            selected = state.value.match == "any",
            onClick = { selectMatchAny(state) },
        )
    }

    companion object {
        /**
         * Action of the first chip.
         */
        fun selectMatchAll(state: MutableState<Rule>) {
            // copy keeps the event and conditions; only match changes.
            state.value = state.value.copy(match = "all")
        }

        /**
         * Action of the second chip.
         */
        fun selectMatchAny(state: MutableState<Rule>) {
            state.value = state.value.copy(match = "any")
        }
    }
}
