package `fun`.harshit.leetcodecompanion.ambient

// Slices a continuous sample stream into fixed-size chunks, buffering
// any partial tail until the next frame arrives.
class RawChunker(val chunkSamples: Int) {
    private var buf = ShortArray(chunkSamples)
    private var n = 0

    val pending: Int get() = n

    fun push(frame: ShortArray): List<ShortArray> {
        var out: MutableList<ShortArray>? = null
        var i = 0
        while (i < frame.size) {
            // Copies at most the room left in buf, so one frame can complete several chunks.
            val take = minOf(frame.size - i, chunkSamples - n)
            System.arraycopy(frame, i, buf, n, take)
            n += take
            i += take
            if (n == chunkSamples) {
                // The full buffer is handed out and a fresh one is allocated, so returned chunks
                // are never overwritten.
                val full = buf
                (out ?: ArrayList<ShortArray>(1).also { out = it }).add(full)
                buf = ShortArray(chunkSamples)
                n = 0
            }
        }
        return out ?: emptyList()
    }

    /**
     * Only resets the count; stale samples are overwritten by later pushes.
     */
    fun discard() { n = 0 }

    // Returns the buffered tail if it holds at least 16000 samples, else drops it.
    fun flushPartial(): ShortArray? {
        // 16000 buffered samples yields a 16000-sample copy; 15999 yields null.
        val tail = if (n >= 16000) buf.copyOf(n) else null
        n = 0
        return tail
    }
}
