/*
 * Connects TargetPicker to the section's target state. It reads the current value on each
 * composition and writes every pick back into the same MutableState.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The message section's [TargetPicker], wired to the section's `target` state.
 */
internal class MessageSectionTargetPicker(
    private val controller: WatchController,
    private val target: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        TargetPicker(
            controller = controller,
            value = target.value,
            onPick = { target.value = it },
        )
    }
}
