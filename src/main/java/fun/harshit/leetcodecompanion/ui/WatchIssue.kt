package `fun`.harshit.leetcodecompanion.ui

/** An issue found at [path], described by [message]. */
data class WatchIssue(val path: String, val message: String)
