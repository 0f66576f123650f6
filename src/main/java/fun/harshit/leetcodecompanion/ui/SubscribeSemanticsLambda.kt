/*
 * Exposes the subscription flag to accessibility services by setting the selected property and a
 * matching state description from the same on value.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.stateDescription

private class SubscribeSemanticsLambda(private val on: Boolean) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.selected = on
        receiver.stateDescription = if (on) "Subscribed" else "Not subscribed"
    }
}
