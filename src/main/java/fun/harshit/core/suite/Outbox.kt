package `fun`.harshit.core.suite

import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A persistent queue of records waiting to reach the server. Records go in with [enqueue], come
 * out in order through [batch], and leave once [ack]ed. At most [capacity] records are kept; past
 * that the oldest are dropped.
 */
class Outbox(private val store: OutboxStore, private val capacity: Int = 5_000) {
    private val _pending = MutableStateFlow(runCatching { store.count() }.getOrDefault(0))

    /** Number of records not yet confirmed by the server. */
    val pending: StateFlow<Int> = _pending

    /**
     * Queues a record. A record already queued under the same [key] is replaced. Returns how many
     * old records were dropped to stay within the capacity.
     */
    fun enqueue(kind: String, payload: String, key: String = UUID.randomUUID().toString()): Int {
        store.put(kind, payload, key, System.currentTimeMillis())
        val dropped = store.trim(capacity)
        refresh()
        return dropped
    }

    /** The oldest [limit] records, oldest first. */
    fun batch(limit: Int): List<OutboxItem> = store.oldest(limit)

    /** Removes records that reached the server (or were refused for good). */
    fun ack(items: Collection<OutboxItem>) {
        store.remove(items.map { it.id })
        refresh()
    }

    /** Counts a failed attempt for these records; they stay queued. */
    fun attempted(items: Collection<OutboxItem>) = store.attempted(items.map { it.id })

    fun size(): Int = store.count()

    private fun refresh() {
        _pending.value = store.count()
    }
}
