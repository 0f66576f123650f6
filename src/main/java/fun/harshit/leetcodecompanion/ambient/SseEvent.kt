package `fun`.harshit.leetcodecompanion.ambient

/** One parsed Server-Sent-Event frame (event dispatches on a BLANK line, per spec). */
data class SseEvent(val id: String?, val event: String, val data: String)
