/*
 * Immutable record of one sent command; its phase and timestamps change by making copies.
 */
package `fun`.harshit.leetcodecompanion.ui

/** One sent command in the running set. */
internal data class CmdTrack(
    val kind: String,
    val target: String,
    val startedAt: Long,
    val phase: CmdPhase = CmdPhase.Sending,
    val id: String? = null,
    val deliveredAt: Long? = null,
    val seenAt: Long? = null,
    val error: String? = null,
    val noPush: Boolean = false,
    val live: Boolean = true,
) {
    /**
     * This is true only for the "show_message" command kind.
     */
    val isMessage get() = kind == "show_message"
}
