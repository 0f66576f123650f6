package `fun`.harshit.leetcodecompanion.ui

/** An operation result: success flag and message text. */
data class WatchOutcome(val ok: Boolean, val text: String)
