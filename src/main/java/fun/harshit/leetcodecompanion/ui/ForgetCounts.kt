package `fun`.harshit.leetcodecompanion.ui

/**
 * What forgetting the scope deletes, for the confirm dialog.
 */
data class ForgetCounts(val turns: Int, val decisions: Int, val conversations: Int) {
    /**
     * True only when all three counts are zero.
     */
    val none get() = turns == 0 && decisions == 0 && conversations == 0

    /** "5 lines, 2 decisions and 1 conversation" */
    fun phrase(): String {
        // Only exactly 1 takes the singular, so zero reads plural: "0 lines".
        fun n(c: Int, one: String, many: String) = "$c " + if (c == 1) one else many
        return "${n(turns, "line", "lines")}, " +
            "${n(decisions, "decision", "decisions")} and " +
            n(conversations, "conversation", "conversations")
    }

    /** The body copy of the confirm dialog; always the same sentence, different counts. */
    fun confirmText() = "This will erase ${phrase()}. This cannot be undone."
}
