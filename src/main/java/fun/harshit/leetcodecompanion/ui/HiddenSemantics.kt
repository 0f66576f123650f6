/*
 * Singleton semantics block that hides a node from accessibility services; invisibleToUser is
 * experimental, hence the opt-in.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser

@OptIn(ExperimentalComposeUiApi::class)
internal object HiddenSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(v: SemanticsPropertyReceiver) { v.invisibleToUser() }
}
