package `fun`.harshit.leetcodecompanion.ui

/**
 * Denied and Blocked are separate states.
 */
internal enum class MicPerm {
    Granted, NotAsked, Denied, Blocked
}
