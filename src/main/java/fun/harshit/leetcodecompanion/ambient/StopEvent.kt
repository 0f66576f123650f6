package `fun`.harshit.leetcodecompanion.ambient

/** One persisted stop occurrence. [atMs] is epoch millis (minute-of-day derived at render). */
data class StopEvent(val reason: StopReason, val atMs: Long)
