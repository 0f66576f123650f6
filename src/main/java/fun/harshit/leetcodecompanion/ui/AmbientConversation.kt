package `fun`.harshit.leetcodecompanion.ui

/** A read-only conversation row. */
data class AmbientConversation(
    val id: String,
    val started: Long?,
    val lastAt: Long?,
    val turns: Int?,
    val summary: String?,
)
