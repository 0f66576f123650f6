package `fun`.harshit.leetcodecompanion.study.reels

/**
 * One day of study reels: the required [items] for [date] plus the
 * [optional] reels, kept as two separate groups.
 */
data class ReelFeed(
    /** The selector date this feed was built for. */
    val date: String,
    /** The time zone the date resolved against. */
    val tz: String,
    /** Feed revision. */
    val revision: String,
    /** Required reels for [date]. */
    val items: List<ReelItem>,
    /** Optional reels, listed after the required ones. */
    val optional: List<ReelItem>,
    val generatedAt: Long,
) {
    /** True when neither required nor optional reels are available. */
    val isEmpty: Boolean get() = items.isEmpty() && optional.isEmpty()

    /** Required then optional, as one queue. */
    val all: List<ReelItem>
        get() = items + optional

    /** Total known running time of the required queue. */
    val totalDurationMs: Long
        get() = items.sumOf { it.durationMs }
}
