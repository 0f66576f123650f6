package `fun`.harshit.leetcodecompanion.ui

/** Queue summaries together with the number of hidden and archived queues. */
data class QueueList(val queues: List<QueueSummary>, val hidden: Int, val archivedCount: Int)
