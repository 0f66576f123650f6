/*
 * One immutable chat entry; each new message takes the next id from a file-wide counter.
 */
package `fun`.harshit.leetcodecompanion.ui

class ChatMsg(val role: String, val text: String, val hidden: Boolean = false, val id: Long = nextMsgId++)

private var nextMsgId = 0L
