/*
 * Supplies the body of the forget menu: picking a forget scope closes the forget sheet and then
 * asks the controller to forget that scope.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.ColumnScope

internal class AmbientReadyForgetMenu(
    private val controller: AmbientController,
    private val forgetSheet: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        val controller = this.controller
        val forgetSheet = this.forgetSheet
        // Keyed on the controller, so recompositions reuse the same callback instance until the
        // controller changes.
        val onForget: (ForgetScope) -> Unit =
            remember(controller) {
                {
                        forgetScope: ForgetScope ->
                    forgetSheet.value = false
                    controller.requestForget(forgetScope)
                }
            }
        ForgetMenuContent(onForget = onForget)
    }
}
