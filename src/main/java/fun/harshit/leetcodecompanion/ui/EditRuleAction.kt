/*
 * Opens an existing rule for editing: it sets the edited rule and marks it as not new.
 */
package `fun`.harshit.leetcodecompanion.ui

internal class EditRuleAction(
    private val rule: Rule,
    private val editing: androidx.compose.runtime.MutableState<Rule?>,
    private val isNew: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        editing.value = rule
        isNew.value = false
    }
}
