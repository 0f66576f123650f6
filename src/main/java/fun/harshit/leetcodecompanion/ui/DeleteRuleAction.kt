/*
 * Serves as a click handler that removes one rule. It calls deleteRule with the shared list state,
 * rule store, loaded flag, writer mutex and API. It then shows an undo snackbar whose action hands
 * the same state to restoreRule.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.data.Api

/**
 * index is the rule's list position when the card was built, kept so undo can use it later.
 */
internal class DeleteRuleAction(
    private val rule: Rule,
    private val snack: DsSnack,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val rules: androidx.compose.runtime.MutableState<List<Rule>>,
    private val box: RuleBox,
    private val loaded: androidx.compose.runtime.MutableState<Boolean>,
    private val writer: kotlinx.coroutines.sync.Mutex,
    private val api: Api,
    private val context: android.content.Context,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        deleteRule(scope, rules, snack, box, loaded, writer, api, context, rule)
        // Undo puts the deleted rule back at the index it had in the list.
        snack.undo("Rule deleted") { restoreRule(rules, snack, box, scope, loaded, writer, api, rule, index) }
    }
}
