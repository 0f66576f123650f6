package `fun`.harshit.leetcodecompanion.ambient

/** Whether the chunk length is chosen automatically or pinned to a fixed value. */
enum class ChunkMode { Auto, Fixed }
