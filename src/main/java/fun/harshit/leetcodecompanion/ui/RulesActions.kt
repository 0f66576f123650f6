package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

// The list actions of the custom rules screen (cards, swipe rows, menus): each changes [rules]
// and sends the whole list, as RulesScreen's commit does.

/**
 * Sends the list now in [rules] to the server, one write at a time. A failed write rolls back to
 * the last list the server took, unless a later write is queued behind it.
 */
internal fun syncRules(
    rules: MutableState<List<Rule>>,
    snack: DsSnack,
    box: RuleBox,
    scope: CoroutineScope,
    writer: Mutex,
    api: Api,
) {
    box.pending += 1
    scope.launch {
        try {
            writer.withLock {
                // Read inside the lock, so each queued write sends the newest list.
                val saving = rules.value
                try {
                    withContext(NonCancellable) { api.saveRules(saving) }
                    box.synced = saving
                } catch (e: Exception) {
                    if (box.pending <= 1) rules.value = box.synced
                    snack.say("Couldn't save your rules. The change was undone.")
                }
            }
        } finally {
            box.pending -= 1
        }
    }
}

/** Before the first load the list is empty, and saving it would replace every rule on the server. */
private fun refuseUnloaded(loaded: MutableState<Boolean>, snack: DsSnack): Boolean {
    if (loaded.value) return false
    snack.say("Your rules haven't loaded yet. Pull down to retry, then save again.")
    return true
}

/** Removes [rule]; its notification channel goes once the Undo window has passed and it is still gone. */
internal fun deleteRule(
    scope: CoroutineScope,
    rules: MutableState<List<Rule>>,
    snack: DsSnack,
    box: RuleBox,
    loaded: MutableState<Boolean>,
    writer: Mutex,
    api: Api,
    context: Context,
    rule: Rule,
) {
    if (refuseUnloaded(loaded, snack)) return
    rules.value = rules.value.filter { it.id != rule.id }
    syncRules(rules, snack, box, scope, writer, api)
    scope.launch {
        delay(6000)
        if (rules.value.none { it.id == rule.id }) deleteRuleChannel(context, rule.id)
    }
}

/** Undo of [deleteRule]: puts [rule] back at [index], clamped to the list as it is now. */
internal fun restoreRule(
    rules: MutableState<List<Rule>>,
    snack: DsSnack,
    box: RuleBox,
    scope: CoroutineScope,
    loaded: MutableState<Boolean>,
    writer: Mutex,
    api: Api,
    rule: Rule,
    index: Int,
) {
    // A second Undo, or a rule that is already back, changes nothing.
    if (rules.value.any { it.id == rule.id }) return
    if (refuseUnloaded(loaded, snack)) return
    rules.value = rules.value.toMutableList().apply { add(index.coerceIn(0, size), rule) }
    syncRules(rules, snack, box, scope, writer, api)
}

/** The enabled switch of a rule card: pauses or resumes the rule and saves the list. */
internal class RulesScreenRememberedAction(
    private val rules: MutableState<List<Rule>>,
    private val rule: Rule,
    private val snack: DsSnack,
    private val box: RuleBox,
    private val scope: CoroutineScope,
    private val loaded: MutableState<Boolean>,
    private val writer: Mutex,
    private val api: Api,
) : (Boolean) -> Unit {
    override fun invoke(on: Boolean) {
        if (refuseUnloaded(loaded, snack)) return
        rules.value = rules.value.map { if (it.id == rule.id) it.copy(enabled = on) else it }
        syncRules(rules, snack, box, scope, writer, api)
    }
}

/** The line a rule card shows under its name: what sets the rule off and when. */
internal fun ruleSignal(rule: Rule, schema: Schema?): String = rule.summary(schema)
