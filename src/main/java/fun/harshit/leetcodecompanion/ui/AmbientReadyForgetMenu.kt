package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.ColumnScope
import kotlin.jvm.functions.Function3

internal class AmbientReadyForgetMenu(
    private val controller: AmbientController,
    private val forgetSheet: MutableState<Boolean>,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
        val controller = this.controller
        val forgetSheet = this.forgetSheet
        // Remembered per controller, so the callback keeps its identity across recompositions and
        // is rebuilt only when the controller changes.
        val onForget: (ForgetScope) -> Unit =
            remember(controller) {
                {
                        forgetScope: ForgetScope ->
                    forgetSheet.value = false
                    controller.requestForget(forgetScope)
                }
            }
        ForgetMenuContent(onForget = onForget, composer = p2, changed = 0)
    }
}
