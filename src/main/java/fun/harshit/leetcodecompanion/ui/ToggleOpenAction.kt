/*
 * A no-argument callback that opens sector id, or closes it if it is already open.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState

private class ToggleOpenAction(private val id: String, private val open: MutableState<String?>) : () -> Unit {
    override fun invoke() {
        open.value = if (open.value == id) null else id
    }
}
