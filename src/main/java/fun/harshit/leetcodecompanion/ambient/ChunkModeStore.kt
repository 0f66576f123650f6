package `fun`.harshit.leetcodecompanion.ambient

/**
 * The chunk-length setting as one `{mode, fixedSec}` record resolved by one
 * rule: AUTO unless FIXED carries a seconds value that is one of the current
 * choices.
 */
object ChunkModeStore {
    /**
     * The mode match is exact. A null or unknown mode, a missing seconds value, or seconds no
     * longer offered all resolve to Auto; for example, ("Fixed", 45) gives Auto.
     */
    fun resolve(storedMode: String?, storedFixedSec: Int?): Pair<ChunkMode, Int?> = if (storedMode == "Fixed" && storedFixedSec != null && storedFixedSec in ContinuousConfig.CHUNK_OPTIONS) {
        Pair(ChunkMode.Fixed, storedFixedSec)
    } else {
        Pair(ChunkMode.Auto, null)
    }
}
