/*
 * One transcript turn: its text and id, with optional time, source, language and conversation.
 */
package `fun`.harshit.leetcodecompanion.ui

data class AmbientTurn(
    val id: String, val at: Long?, val source: String?,
    val lang: String?, val text: String, val conversation: String?
)
