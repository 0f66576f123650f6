/*
 * Renders the recap card as a lazy list item, passing the controller and privacy settings straight
 * through. The card's change-sessions action sets the shared picking flag to true. Nothing here
 * clears that flag; resetting it is left to whatever else holds the same state.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class RecapPickerContent(
    private val controller: AmbientController,
    private val hide: Boolean,
    private val reveal: RevealState,
    private val picking: MutableState<Boolean>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        val controller = this.controller
        val hide = this.hide
        val reveal = this.reveal
        val picking = this.picking
        RecapCard(
            controller = controller,
            hide = hide,
            reveal = reveal,
            onChangeSessions = { picking.value = true },
        )
    }
}
