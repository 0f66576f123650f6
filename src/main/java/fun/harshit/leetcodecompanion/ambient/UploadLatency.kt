package `fun`.harshit.leetcodecompanion.ambient

import java.util.Locale

/**
 * Chunk latency, one number per pump round:
 *
 *     answeredAt - chunkEnd
 */
object UploadLatency {

    /** Latency above this is shown red. */
    const val RED_MS = 3_000L

    /**
     * Clamped at 0, so an answer stamped before the chunk end reads 0. E.g. end 1000, answered
     * 9400 gives 8400 ms, shown as "8.4 s".
     */
    fun ms(chunkEndMs: Long, answeredAtMs: Long): Long = (answeredAtMs - chunkEndMs).coerceAtLeast(0)

    /** Whether the latency is in red territory. */
    fun red(ms: Long?): Boolean = ms != null && ms > RED_MS

    /** Milliseconds as seconds with one decimal, e.g. "8.4 s". */
    fun seconds(ms: Long): String = String.format(Locale.US, "%.1f s", ms / 1000.0)

    /** Pipeline line, with the encode slice when one is known. */
    fun line(ms: Long, encodeMs: Long?): String =
        "Last chunk: captured -> uploaded ${seconds(ms)}" +
            encodeMs?.let { " (encode ${seconds(it)})" }.orEmpty()
}
