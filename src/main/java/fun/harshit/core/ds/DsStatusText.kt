package `fun`.harshit.core.ds

/**
 * Pure status copy for the shared design system. Surfaces that show sync
 * freshness or queued-edit honesty speak this vocabulary so "what is local vs
 * shared" reads identically everywhere.
 */
object DsStatusText {
    /** Relative age from an epoch-ms timestamp. 0 → "never". */
    fun age(updatedAtMs: Long, nowMs: Long): String {
        if (updatedAtMs <= 0L) return "never"
        // A timestamp ahead of now clamps to 0 seconds and reads "just now".
        val s = ((nowMs - updatedAtMs) / 1000L).coerceAtLeast(0L)
        return when {
            s < 45 -> "just now"
            s < 90 -> "1 min ago"
            // Rounds to the nearest minute. For example, 150 s gives (150 + 30) / 60 = 3 min.
            s < 45 * 60 -> "${(s + 30) / 60} min ago"
            s < 90 * 60 -> "1 h ago"
            // Rounds to the nearest hour. For example, 5400 s gives 2 h.
            s < 22 * 3600 -> "${(s + 1800) / 3600} h ago"
            s < 36 * 3600 -> "yesterday"
            else -> "${(s + 43200) / 86400} d ago"
        }
    }

    /** "Not updated yet" when 0, else "Updated 2 h ago" / custom [prefix]. */
    fun updated(updatedAtMs: Long, nowMs: Long, prefix: String = "Updated"): String = if (updatedAtMs <= 0L) "Not updated yet" else "$prefix ${age(updatedAtMs, nowMs)}"

    /** Queued-edits honesty line; null when nothing is queued. */
    fun queued(
        queued: Int,
        online: Boolean,
        syncing: Boolean = false,
    ): String? = when {
        queued <= 0 -> null
        // Syncing while offline falls through to the offline line.
        syncing && online -> "Syncing $queued…"
        online -> "$queued waiting to sync"
        else -> "Queued $queued, will sync when online"
    }

    /** True when the timestamp is unknown (0) or older than [staleAfterMs]. */
    fun isStale(
        updatedAtMs: Long,
        nowMs: Long,
        staleAfterMs: Long,
    ): Boolean = updatedAtMs <= 0L || (nowMs - updatedAtMs) > staleAfterMs
}
