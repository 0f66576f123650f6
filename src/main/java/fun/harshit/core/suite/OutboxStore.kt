package `fun`.harshit.core.suite

/** Where an [Outbox] keeps its records. */
interface OutboxStore {
    /** Queues a record, replacing a queued one with the same key; returns the new record's id. */
    fun put(kind: String, payload: String, key: String, now: Long): Long

    /** The oldest [limit] records, oldest first. */
    fun oldest(limit: Int): List<OutboxItem>

    /** Removes the records with these ids. */
    fun remove(ids: Collection<Long>)

    /** Counts one more send attempt for the records with these ids. */
    fun attempted(ids: Collection<Long>)

    /** Drops the oldest records beyond [max]; returns how many were dropped. */
    fun trim(max: Int): Int

    fun count(): Int
}
