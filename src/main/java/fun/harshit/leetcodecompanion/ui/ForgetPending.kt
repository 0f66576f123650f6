package `fun`.harshit.leetcodecompanion.ui

/** A forget request with its counts, awaiting the user's go-ahead. */
data class ForgetPending(val scope: ForgetScope, val counts: ForgetCounts)
