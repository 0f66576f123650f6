package `fun`.harshit.core.suite

/**
 * One snapshot of a stale-while-revalidate read: the last good [value] (null until one arrived),
 * when it was fetched ([fetchedAt], epoch ms, 0 when never), whether a fetch is under way
 * ([refreshing]), whether the value shown is older than its time to live or the last refresh failed
 * ([stale]), and the last failure's message ([error]).
 */
data class SwrState<T>(
    val value: T?,
    val fetchedAt: Long,
    val refreshing: Boolean,
    val stale: Boolean,
    val error: String? = null,
)
