package `fun`.harshit.leetcodecompanion.ambient

/**
 * Resolves the chunk length: a stored valid choice wins; otherwise 15 s
 * when local STT is online, else 60 s.
 */
object ChunkDefault {
    /**
     * A stored value outside CHUNK_OPTIONS is ignored, and an unknown local STT state counts as
     * offline. For example, resolve(45, null) gives 60 and resolve(null, true) gives 15.
     */
    fun resolve(stored: Int?, localSttOnline: Boolean?): Int =
        stored?.takeIf { it in ContinuousConfig.CHUNK_OPTIONS }
            ?: if (localSttOnline == true) 15 else 60

    /** Settings line for a resolved value. */
    fun label(effective: Int, auto: Boolean): String = "$effective s" + (if (auto) " (auto)" else "")
}
