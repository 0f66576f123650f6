package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState

/** Marks the progress export as unavailable on this server. */
private class UnavailableAction(private val unavailableDelegate: MutableState<Boolean>) : () -> Unit {
  /**
   * One-way: sets the flag to true and never resets it.
   */
  override fun invoke() {
    unavailableDelegate.value = true
  }
}
