/*
 * Hook through which outside code sends text, with a visibility flag, through an open coach tab.
 */
package `fun`.harshit.leetcodecompanion.ui

class CoachController { var send: ((String, Boolean) -> Unit)? = null }
