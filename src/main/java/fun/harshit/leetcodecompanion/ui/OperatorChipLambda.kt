package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsChip
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull

/**
 * Operator chip row of a condition in [RuleEditor], one chip per op of [field].
 */
internal class OperatorChipLambda(
    private val field: SchemaField,
    private val cond: Cond,
    private val state: MutableState<Rule>,
) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(scope: FlowRowScope) {
        // Chips follow the order of field.ops; an op missing from it leaves no chip selected.
        field.ops.forEach { key ->
            DsChip(
                label = opWord(key),
                selected = cond.op == key,
                onClick = { setOperator(cond, key, field, state) },
            )
        }
    }

    /**
     * Operator switch: same cond, new op plus a fitting default value.
     */
    companion object {
        fun setOperator(cond: Cond, key: String, field: SchemaField, state: MutableState<Rule>) {
            // The new cond is built from the cond setCond passes in, not the captured one; only
            // its key is read here.
            setCond(state, cond.key) { withOperator(key, field, it) }
        }

        /**
         * Same cond, new op. The value resets to an empty list for `between`,
         * list and text fields, `in` and `not_in`, and to null otherwise.
         */
        fun withOperator(key: String, field: SchemaField, cond: Cond): Cond =
            cond.copy(
                op = key,
                value = if (key == "between" ||
                    field.type == "list" ||
                    field.type == "text" ||
                    key == "in" ||
                    key == "not_in"
                ) {
                    // The field type wins over the op: a list or text field gets an empty list for
                    // every op.
                    JsonArray(emptyList())
                } else {
                    // The previous value is never carried over, even when the already selected op
                    // is tapped again, so that tap also clears the value.
                    JsonNull
                },
            )
    }
}
