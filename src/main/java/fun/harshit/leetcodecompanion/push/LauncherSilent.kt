/*
 * Holds a command string, a time-to-live in milliseconds and an id prefix.
 */
package `fun`.harshit.leetcodecompanion.push

data class LauncherSilent(val command: String, val ttlMs: Long, val idPrefix: String)
