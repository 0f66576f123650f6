/*
 * Wraps open as a (String) -> Unit so that the controller and three state holders travel as one
 * callback.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.runtime.MutableState

internal class CheatScreenOpenLambda(
    private val ctl: CheatController,
    private val openId: MutableState<String>,
    private val categoryId: MutableState<String?>,
    private val starredOnly: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(id: String) {
        open(ctl, openId, categoryId, starredOnly, id)
    }
}
