/*
 * Renders one rule as a swipe-to-delete row around a RuleCard. Deleting, undoing and toggling each
 * replace the shared rules list with a new list, then send the whole list with syncRules, passing
 * along the rules, box, writer mutex, api, scope and snack. Rows look up their rule by id, not by
 * position, so a row keeps working if the list changes.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.DsSwipeAction
import `fun`.harshit.core.ds.DsSwipeRow
import `fun`.harshit.core.ds.down
import `fun`.harshit.core.ds.dsItem
import `fun`.harshit.leetcodecompanion.data.Api
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

@Composable
internal fun rulesItemContent(
    items: List<Rule>,
    snack: DsSnack,
    box: RuleBox,
    scope: CoroutineScope,
    writer: Mutex,
    api: Api,
    context: Context,
    rules: MutableState<List<Rule>>,
    loaded: MutableState<Boolean>,
    editing: MutableState<Rule?>,
    isNew: MutableState<Boolean>,
    schema: Schema,
    lazyItems: LazyItemScope,
    index: Int
) {
    // The rule comes from the items snapshot the list was built from, so index must be within
    // items.
    val rule = items[index]
    // Where this rule sits in the live list, or -1 when it is no longer there.
    val indexInRules = rules.value.indexOfFirst { r: Rule -> r.id == rule.id }
    // After the snackbar message come two arguments: a lambda that restores the rule, and a null.
    // The toggle in the card finds the rule by id when tapped. If the rule is gone, the index is
    // -1, no entry changes, but saveProfile still runs.
    DsSwipeRow(
        modifier = lazyItems.dsItem(Modifier.fillMaxWidth()),
        action = DsSwipeAction(
            label = "Delete",
            icon = DsIcons.delete,
            color = down,
            onAction = {
                rules.value = rules.value.filter { r: Rule -> r.id != rule.id }
                syncRules(rules, snack, box, scope, writer, api)
            },
            "Rule deleted",
            {
                // Put the rule back at the position it had before the delete.
                val all = rules.value.toMutableList()
                // indexInRules is captured at composition, before the delete. Clamping keeps a
                // stale index valid: -1 inserts at 0, and an old position 5 in a three-item list
                // inserts at 3, the end.
                all.add(indexInRules.coerceIn(0, all.size), rule)
                rules.value = all
                // The restored list is saved the same way as the delete, so the undo also reaches
                // the sync path.
                syncRules(rules, snack, box, scope, writer, api)
            },
            null
        ),
        content = {
            val signal = ruleSignal(rule, schema)
            RuleCard(
                rule = rule,
                signal = signal,
                onClick = { editing.value = rule.copy(); isNew.value = false },
                onToggle = { v: Boolean ->
                    val i = rules.value.indexOfFirst { r: Rule -> r.id == rule.id }
                    val all = rules.value
                    rules.value = all.mapIndexed { j, r -> if (j == i) r.copy(enabled = v) else r }
                    syncRules(rules, snack, box, scope, writer, api)
                }
            )
        }
    )
}
