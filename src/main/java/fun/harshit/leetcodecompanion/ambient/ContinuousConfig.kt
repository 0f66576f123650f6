package `fun`.harshit.leetcodecompanion.ambient

// Continuous listening configuration.

object ContinuousConfig {
    /** Chunk-length choices, in seconds. */
    val CHUNK_OPTIONS: List<Int> = listOf(15, 30, 60)

    /** Chunk length used when a value is not one of [CHUNK_OPTIONS]. */
    const val DEFAULT_CHUNK = 60

    /**
     * Any value outside CHUNK_OPTIONS maps to DEFAULT_CHUNK; for example, chunkSec(45) and
     * chunkSec(0) both give 60.
     */
    fun chunkSec(v: Int) = if (v in CHUNK_OPTIONS) v else DEFAULT_CHUNK
}
