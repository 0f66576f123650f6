package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState

/** Toggles the open sector: closes it if it is already open, else opens it. */
internal class OpenSectorAction(private val id: String, private val open: MutableState<String?>) : () -> Unit {
    override fun invoke() {
        // Only one sector is open at a time, and another id replaces it.
        open.value.let { open.value = if (it == id) null else id }
    }
}
