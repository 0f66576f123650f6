package `fun`.harshit.leetcodecompanion.ui.cheat

/**
 * A savedAt of zero or less renders as "Sample copy".
 */
data class CheatState(
  val sheet: CheatSheet?,
  val sample: Boolean,      // true while showing the sample copy
  val savedAt: Long,        // epoch ms of the cached content
  val offline: Boolean,
  val refreshing: Boolean = false,
)
