/*
 * Draws one Save button; tapping it hands the rule held in the shared state to the save callback,
 * while the save flag only enables or disables the button.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsButton

/**
 * Save action of [RuleEditor]. The scope receiver is not used.
 */
internal class RuleSaveLambda(
    private val onSave: (Rule) -> Unit,
    private val state: MutableState<Rule>,
    private val canSave: Boolean,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The enabled flag is fixed when this object is built, so only a new instance can change
        // it.
        DsButton(
            text = "Save",
            onClick = { saveRule(onSave, state) },
            enabled = canSave,
        )
    }

    /**
     * Pushes the current rule to [onSave].
     */
    companion object {
        fun saveRule(onSave: (Rule) -> Unit, state: MutableState<Rule>) {
            // The value is read at tap time, so the latest edits to the rule are the ones saved.
            onSave(state.value)
        }
    }
}
