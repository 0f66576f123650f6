/*
 * Bundles turns per conversation; start and end use the first and last turn's time, or null when
 * empty.
 */
package `fun`.harshit.leetcodecompanion.ui

data class TurnGroup(val conversation: String?, val turns: List<AmbientTurn>) {
    val start: Long? get() = turns.firstOrNull()?.at
    val end: Long? get() = turns.lastOrNull()?.at
}
