/*
 * Singleton semantics block that labels a node "Unread" for accessibility services via its content
 * description.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object UnreadSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(v: SemanticsPropertyReceiver) { v.contentDescription = "Unread" }
}
