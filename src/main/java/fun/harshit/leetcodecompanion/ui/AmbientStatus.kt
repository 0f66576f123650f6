/*
 * Snapshot of ambient status: mode, key presence flags, and nullable counters for buzzes, calls,
 * queue, turns and decisions.
 */
package `fun`.harshit.leetcodecompanion.ui

data class AmbientStatus(
    val mode: AmbientMode?,
    val geminiKey: Boolean,
    val groqKey: Boolean,
    val buzzedToday: Int?,
    val budget: Int?,
    val callsLast24h: Int?,
    val sttQueue: Int?,
    val turns: Int?,
    val decisions: Int?
)
