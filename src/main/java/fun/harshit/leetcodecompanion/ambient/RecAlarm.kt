/*
 * Pairs a prompt action with a time in milliseconds.
 */
package `fun`.harshit.leetcodecompanion.ambient

data class RecAlarm(val kind: PromptAction, val atMs: Long)
