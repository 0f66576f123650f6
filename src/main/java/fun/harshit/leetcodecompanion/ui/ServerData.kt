package `fun`.harshit.leetcodecompanion.ui

/** Server usage: per-day usage, average chunk size, last-hour rate and a projection. */
data class ServerData(
    val days: List<ServerDay>,
    val avgChunkKb: Double?,
    val lastHourMb: Double?,
    val projectionMb: Double?,
) {
    /**
     * Recomputed on every read; 0.0 when days is empty.
     */
    val totalMb get() = days.sumOf { it.mb }
}
