/*
 * Renders the card for items[index] in a lazy list. It decides whether the card is expanded or
 * only active and hands it click and feedback callbacks. Both callbacks are stored in the composer
 * and rebuilt only when their inputs change, so an unchanged row gives DecisionCard the same
 * callback instances on each recomposition.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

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
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val composer = currentComposer
        // index must lie within items, or the list access throws.
        val decision: AmbientDecision = this.items[index]
        val composerImpl = composer
        composerImpl.startReplaceGroup(-1705417981)
        val now = this.now
        val hide = this.hide
        val reveal = this.reveal
        // At most one of these two flags is true. With expandSelected true, the selected item
        // expands; with it false, the selected item is only active. Unselected items, or a null
        // selected, get neither.
        val isExpanded = this.expandSelected && this.selected == decision.id
        val isActive = !this.expandSelected && this.selected == decision.id
        composerImpl.startReplaceGroup(-747745757)
        // The non-short-circuit or runs both changed calls every time. Each call consumes its
        // slot, so the slot layout stays the same whatever the first result is.
        val selectChanged = composerImpl.changed(this.onSelect) or composerImpl.changed(decision)
        var onClick = composerImpl.rememberedValue()
        val empty = Composer.Empty
        if (selectChanged || onClick === empty) {
            onClick = SelectDecisionLambda(this.onSelect, decision)
            composerImpl.updateRememberedValue(onClick)
        }
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(-747744689)
        // controller is compared by instance identity, while decision is compared by equals.
        val feedbackChanged = composerImpl.changedInstance(this.controller) or composerImpl.changed(decision)
        var onFeedback = composerImpl.rememberedValue()
        if (feedbackChanged || onFeedback === empty) {
            onFeedback = SendFeedbackLambda(this.controller, decision)
            composerImpl.updateRememberedValue(onFeedback)
        }
        composerImpl.endReplaceGroup()
        DecisionCard(
            decision,
            now,
            hide,
            reveal,
            isExpanded,
            isActive,
            onClick as () -> Unit,
            onFeedback as (String) -> Unit,
        )
        composerImpl.endReplaceGroup()
    }
}
