/*
 * Offers two ways out when a save clashed with a newer server copy: one button reapplies the local
 * edits over the latest settings, the other adopts the server's copy. Click lambdas are remembered
 * against the controller and snack so recompositions pass the same instances.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsSnack

/**
 * The two things on offer when a save lost a race: take the server's copy, or write ours again.
 */
internal class WatchSaveBarActions(
    private val controller: WatchController,
    private val snack: DsSnack,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DsButton(
            "Reapply my changes",
            remember(controller, snack) { { onReapply(controller, snack) } },
        )
        DsButton(
            "Use the latest",
            remember(controller) { { onUseLatest(controller) } },
            style = DsButtonStyle.Ghost,
        )
    }
}

private fun onUseLatest(controller: WatchController) = controller.useLatest()

private fun onReapply(controller: WatchController, snack: DsSnack) {
    // n counts local edits that overwrote newer values, so zero or less picks the message that
    // claims no such replacement.
    val n = controller.reapplyMine()
    snack.say(
        if (n > 0) "Reapplied. $n of your changes replaced newer ones."
        else "Your changes are back on top of the latest settings.",
    )
}
