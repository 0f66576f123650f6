/*
 * Semantics block that announces "Selected" to accessibility services, but only for the selected
 * item.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription

internal class SelectedSemantics(
    private val isSel: Boolean
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * An unselected item gets no state description at all.
     */
    override fun invoke(v: SemanticsPropertyReceiver) { if (isSel) v.stateDescription = "Selected" }
}
