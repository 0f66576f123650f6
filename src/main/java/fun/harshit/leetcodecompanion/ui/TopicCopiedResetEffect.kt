package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Clears the copied flag after a short delay.
internal suspend fun resetCopiedAfterDelay(copied: MutableState<Boolean>) {
  // If the flag is already false, nothing waits and nothing changes.
  if (copied.value) {
    delay(1500)
    copied.value = false
  }
}
