/*
 * Enumerates four microphone permission states, from Granted to Blocked.
 */
package `fun`.harshit.leetcodecompanion.ui

enum class MicPerm {
    Granted, NotAsked, Denied, Blocked
}
