/*
 * A click action that toggles which question is open through the shared openQ state, so at most
 * one question is open at a time.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState

/** Expands question [id]; tapping it again collapses it. */
internal class ToggleOpenQuestion(
    private val id: String,
    private val openQ: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Tapping another question replaces the current one. If "a" is open, tapping "b" makes
        // openQ "b".
        openQ.value = if (openQ.value == id) null else id
    }
}
