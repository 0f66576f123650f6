/*
 * Calls onSelect with the id of the decision captured at construction. invoke simply forwards to
 * invoke_2.
 */
package `fun`.harshit.leetcodecompanion.ui

internal class SelectDecisionLambda(
    private val onSelect: (String) -> Unit,
    private val decision: AmbientDecision,
) : Function0<Unit> {

    override fun invoke() {
        this.invoke_2()
    }

    fun invoke_2() {
        this.onSelect.invoke(this.decision.id)
    }
}
