/*
 * Describes one commit by sha, message, author, time and optional link.
 */
package `fun`.harshit.leetcodecompanion.study

data class Commit(
    val sha: String,
    val message: String,
    val author: String,
    val at: Long,
    val url: String?,
)
