package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement

// Where the copy stands. ONE value, not several booleans, so an impossible mix
// ("loading" and "failed" at once) cannot be represented. [at] tells one Ready
// apart from another even when both carry the same data.
internal sealed interface ExportState {
  data object Loading : ExportState
  data object Unavailable : ExportState
  data class Failed(val message: String) : ExportState
  /**
   * Two Ready values with identical data differ only through [at].
   */
  data class Ready(val data: JsonElement, val at: Long) : ExportState
}
