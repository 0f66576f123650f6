package `fun`.harshit.leetcodecompanion.study.reels

/**
 * Items of unknown size count as [UNKNOWN_BYTES] (40 MiB) each.
 *
 * A pack is blocked when fetching it would leave less than [RESERVE_BYTES]
 * (1 GiB) free on the phone.
 */
object StorageBudget {
    /**
     * 40 × 1,048,576 = 41,943,040 bytes.
     */
    const val UNKNOWN_BYTES = 40L * 1_048_576L
    const val DEFAULT_STREAM_MB = 500
    val STREAM_OPTIONS_MB = listOf(250, 500, 1000, 2000)

    /**
     * Snaps [mb] to the nearest entry of [STREAM_OPTIONS_MB], falling back to
     * [DEFAULT_STREAM_MB].
     */
    fun normalizeStreamMb(mb: Int): Int =
        STREAM_OPTIONS_MB.minByOrNull { kotlin.math.abs(it - mb) } ?: DEFAULT_STREAM_MB

    fun streamBytes(mb: Int): Long {
        // Clamped to 250..2000 but not snapped to an option: 300 stays 300 (314,572,800 bytes),
        // and 100 becomes 250.
        val m = mb.coerceIn(
            STREAM_OPTIONS_MB.first(),
            STREAM_OPTIONS_MB.last(),
        ).toLong()
        return m * 1024 * 1024
    }

    data class Verdict(
        val ok: Boolean,
        val needBytes: Long,
        val message: String?,
    )

    /** Conservative download-size estimate for reels the user hasn't cached yet. */
    fun need(items: List<ReelItem>, storedKeys: Set<String>): Long =
        items.filterNot { it.key in storedKeys }
            .sumOf { if (it.downloadBytes > 0) it.downloadBytes else UNKNOWN_BYTES }

    /** How far [usedBytes] exceeds [budgetBytes], never below zero. */
    fun streamOverBy(usedBytes: Long, budgetBytes: Long): Long =
        (usedBytes - budgetBytes).coerceAtLeast(0L)

    fun canStore(needBytes: Long, freeDiskBytes: Long): Verdict {
        // Nothing to fetch always passes, even when free space is already under the reserve.
        if (needBytes <= 0) return Verdict(true, 0, null)
        val after = freeDiskBytes - needBytes
        // Example: with 1.5 GiB free and 600 MiB needed, 0.9 GiB would be left, so the pack is
        // blocked.
        return if (after >= RESERVE_BYTES) Verdict(true, needBytes, null)
        else Verdict(
            false, needBytes,
            "Not enough free space: today's pack needs ${format(needBytes)} and the phone keeps ${format(RESERVE_BYTES)} free.",
        )
    }

    fun format(bytes: Long): String = when {
        bytes >= RESERVE_BYTES -> "%.1f GB".format(bytes / (1024.0 * 1024 * 1024))
        // Integer division truncates, so 1.9 MiB shows as "1 MB".
        bytes >= 1024 * 1024 -> "${bytes / (1024 * 1024)} MB"
        bytes >= 1024 -> "${bytes / 1024} KB"
        else -> "$bytes B"
    }

    /**
     * A zero or negative budget reads as 0, and usage over the budget caps at 1.
     */
    fun fraction(usedBytes: Long, budgetBytes: Long): Float =
        if (budgetBytes > 0) (usedBytes.toFloat() / budgetBytes).coerceIn(0f, 1f) else 0f

    const val RESERVE_BYTES: Long = 1024L * 1024 * 1024
}
