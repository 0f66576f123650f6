package `fun`.harshit.leetcodecompanion.ambient

/**
 * Queue hygiene as pure policy: queued chunks are ordered oldest-first,
 * expire after [MAX_AGE_MS], and are capped by count and optionally by bytes.
 */
object ChunkQueuePolicy {
    /** Default maximum age of a queued chunk: two hours. */
    const val MAX_AGE_MS = 2 * 60 * 60 * 1000L
    const val MAX_COUNT = 40

    /** The file name encodes the creation time; [parse] is its inverse
     *  (the id may contain underscores). */
    fun fileName(id: String, createdAt: Long): String = "${createdAt}_$id.m4a"

    fun parse(name: String, bytes: Long): QChunk? {
        if (!name.endsWith(".m4a")) return null
        val stem = name.removeSuffix(".m4a")
        // Split at the first underscore, since the timestamp has none. "1700_a_b.m4a" gives
        // createdAt 1700 and id "a_b".
        val cut = stem.indexOf('_')
        // This rejects names with no underscore or with an empty timestamp.
        if (cut <= 0) return null
        val at = stem.substring(0, cut).toLongOrNull() ?: return null
        return QChunk(id = stem.substring(cut + 1), createdAt = at, bytes = bytes)
    }

    /** Oldest-first (createdAt, then id for equal-millisecond ties). */
    fun ordered(chunks: List<QChunk>): List<QChunk> = chunks.sortedWith(compareBy({ it.createdAt }, { it.id }))

    /** Chunks older than [maxAgeMs] at [now]. */
    fun expired(chunks: List<QChunk>, now: Long, maxAgeMs: Long = MAX_AGE_MS): List<QChunk> = chunks.filter { now - it.createdAt > maxAgeMs }

    /** The oldest chunks to drop until both the count and byte caps hold,
     *  oldest-first. */
    fun overflow(chunks: List<QChunk>, maxCount: Int = MAX_COUNT, maxBytes: Long? = null): List<QChunk> {
        val ordered = ordered(chunks)
        var remaining = ordered.size
        var bytes = ordered.sumOf(QChunk::bytes)
        return buildList {
            for (chunk in ordered) {
                // A maxCount below 1 is treated as 1, so the count cap alone always keeps one
                // chunk; the byte cap can still drop all of them.
                val overCount = remaining > maxCount.coerceAtLeast(1)
                val overBytes = maxBytes != null && bytes > maxBytes
                // Stop as soon as both caps hold. Because the list runs oldest-first, only the
                // oldest chunks are dropped; with 42 chunks and a cap of 40, the two oldest go.
                if (!(overCount || overBytes)) break
                add(chunk)
                remaining -= 1
                bytes -= chunk.bytes
            }
        }
    }
}
