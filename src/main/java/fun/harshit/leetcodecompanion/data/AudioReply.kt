/*
 * Immutable value holder for one reply with a required code and duplicate flag, an optional
 * retryAfterSec, and nullable status and text fields, where requestMs defaults to zero.
 */
package `fun`.harshit.leetcodecompanion.data

class AudioReply(
    val code: Int,
    val retryAfterSec: Int?,
    val stored: Boolean?,
    val duplicate: Boolean,
    val ok: Boolean?,
    val error: String?,
    val container: String? = null,
    val verdict: String? = null,
    val answer: String? = null,
    val pushed: Boolean? = null,
    val decisionId: String? = null,
    val route: String? = null,
    val mode: String? = null,
    val requestMs: Long = 0,
)
