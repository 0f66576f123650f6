/*
 * Queue caps by chunk count, optional total bytes, and maximum age.
 */
package `fun`.harshit.leetcodecompanion.ambient

data class QueueLimits(val maxCount: Int, val maxBytes: Long?, val maxAgeMs: Long)
