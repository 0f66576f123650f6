package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function3

internal class RecapPickerContent(
    private val controller: AmbientController,
    private val hide: Boolean,
    private val reveal: RevealState,
    private val picking: MutableState<Boolean>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        val controller = this.controller
        val hide = this.hide
        val reveal = this.reveal
        val picking = this.picking
        // Changing sessions only sets picking to true. Nothing in this item resets it to false.
        RecapCard(
            controller = controller,
            hide = hide,
            reveal = reveal,
            onChangeSessions = { picking.value = true },
            composer = p2,
            changed = 3072,
        )
    }
}
