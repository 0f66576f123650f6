/*
 * Builds the cost wording shown before continuous listening starts, from two fixed rupee constants
 * and an upload rate derived from the chunk length.
 */
package `fun`.harshit.leetcodecompanion.ambient

object ContinuousCost {
    /** Estimated cost of continuous recording, in rupees. */
    const val RS_PER_HOUR = 3
    /**
     * This value is set on its own and is not computed from RS_PER_HOUR.
     */
    const val RS_PER_DAY = 70

    /** Short cost label. */
    fun chip(): String = "Continuous · ~Rs $RS_PER_HOUR/h"

    fun dialogTitle(): String = "Start continuous listening?"
    fun confirmBody(): String = "Continuous mode uploads all audio, including silence and other people talking. " + "Estimated cost about Rs $RS_PER_HOUR per hour of recording " + "(up to about Rs $RS_PER_DAY per day if it runs 24 hours)."

    /**
     * The chunk length passes through ContinuousConfig.chunkSec first, so 15 gives 240 uploads per
     * hour. Any value outside the options, such as 0 or 45, becomes 60 and gives 60 uploads, so
     * the division never sees zero.
     */
    fun uploadsPerHour(chunkSec: Int) = 3600 / ContinuousConfig.chunkSec(chunkSec)
    fun estimate(chunkSec: Int) = "About Rs $RS_PER_HOUR per hour of recording, estimated; " + "${uploadsPerHour(chunkSec)} uploads per hour"
}
