package `fun`.harshit.core.suite

/**
 * One queued record of an [Outbox]: its [kind], the JSON [payload] as text and the [key] that
 * identifies it (a newer record with the same key replaces a queued one). [id] grows with each
 * enqueue, so it orders the queue.
 */
data class OutboxItem(
    val id: Long,
    val kind: String,
    val payload: String,
    val key: String,
    val createdAt: Long,
    val attempts: Int = 0,
)
