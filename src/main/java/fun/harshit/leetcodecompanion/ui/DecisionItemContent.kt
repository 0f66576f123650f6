package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope

/**
 * Lazy list row content: one decision card per item, with remembered
 * select and feedback callbacks.
 */
class DecisionItemContent(
    private val items: List<AmbientDecision>,
    private val now: Long,
    private val hide: Boolean,
    private val reveal: RevealState,
    private val expandSelected: Boolean,
    private val selected: String?,
    private val onSelect: Function1<String, Unit>,
    private val controller: AmbientController,
) : Function4<LazyItemScope, Int, P.n_2, Int, Unit> {

    override fun invoke(scope: LazyItemScope, index: Int, composer: P.n_2, flags: Int) {
        // dirty starts from the caller's flags and only gains bits below. No bit is ever cleared.
        var dirty = flags
        if ((flags and 6) == 0) {
            dirty = dirty or (if ((composer as P.r_2).g(scope)) 4 else 2)
        }
        if ((flags and 48) == 0) {
            dirty = dirty or (if ((composer as P.r_2).e(index)) 32 else 16)
        }
        // The early return happens only when D() also returns true. Otherwise the card is composed
        // normally.
        if ((dirty and 147) == 146) {
            val skippingComposer = composer as P.r_2
            if (skippingComposer.D()) {
                skippingComposer.T()
                return
            }
        }
        val decision: AmbientDecision = this.items[index]
        val composerImpl = composer as P.r_2
        composerImpl.Z(-1705417981)
        val now = this.now
        val hide = this.hide
        val reveal = this.reveal
        // isExpanded and isActive are never both true. With expandSelected the selected card
        // expands, and without it the card is only marked active. A null selected never matches an
        // id, so every card is then neither.
        val isExpanded = this.expandSelected && this.selected == decision.id
        val isActive = !this.expandSelected && this.selected == decision.id
        composerImpl.Z(-747745757)
        val selectChanged = composerImpl.g(this.onSelect) or composerImpl.g(decision)
        var onClick = composerImpl.P()
        val empty = P.m_2.b
        // A new SelectDecisionLambda is built only when onSelect or decision changed, or nothing
        // was stored yet. The card otherwise keeps the same click instance.
        if (selectChanged || onClick === empty) {
            onClick = SelectDecisionLambda(this.onSelect, decision)
            composerImpl.j0(onClick)
        }
        composerImpl.r(false)
        composerImpl.Z(-747744689)
        val feedbackChanged = composerImpl.i(this.controller) or composerImpl.g(decision)
        var onFeedback = composerImpl.P()
        // The same rule applies to feedback. The lambda is rebuilt when controller or decision
        // changed, so it always sends the current decision's id.
        if (feedbackChanged || onFeedback === empty) {
            onFeedback = SendFeedbackLambda(this.controller, decision)
            composerImpl.j0(onFeedback)
        }
        composerImpl.r(false)
        DecisionCard(
            decision,
            now,
            hide,
            reveal,
            isExpanded,
            isActive,
            onClick as () -> Unit,
            onFeedback as (String) -> Unit,
            composerImpl,
            0,
        )
        composerImpl.r(false)
    }
}
