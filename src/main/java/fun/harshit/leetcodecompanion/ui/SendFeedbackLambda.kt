/*
 * Forwards a verdict to controller.sendFeedback together with the captured decision's id.
 */
package `fun`.harshit.leetcodecompanion.ui

internal class SendFeedbackLambda(
    private val controller: AmbientController,
    private val decision: AmbientDecision,
) : Function1<String, Unit> {

    override fun invoke(verdict: String) {
        this.controller.sendFeedback(this.decision.id, verdict)
    }
}
