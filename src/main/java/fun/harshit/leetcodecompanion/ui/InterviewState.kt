package `fun`.harshit.leetcodecompanion.ui

// The interview clock: whether it runs, for which timeline, and when it started.
data class InterviewState(val running: Boolean, val timelineId: String?, val startedAt: Long?)
