/*
 * Records byte counts into per-day buckets keyed by local day, network, category and direction,
 * and answers totals for a given day, today, the current month or the trailing seven days. add,
 * decode and prune write the shared totals map, and every query goes through sum, which scans all
 * buckets and parses each key. encode writes one sorted "key=value" line per bucket, and decode
 * reads that format back.
 */
package `fun`.harshit.leetcodecompanion.ambient

import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId

/**
 * Date-bucketed data-usage ledger. [totals] maps a "day|network|category|direction" bucket key to a
 * byte count. Days are local days in the given zone, computed from epoch milliseconds.
 */
class DataLedger(
    private val totals: MutableMap<String, Long> = HashMap(),
) {
    fun size(): Int = totals.size

    fun add(now: Long, zone: ZoneId, net: NetKind, cat: DataCat, dir: Dir, bytes: Long) {
        // Zero and negative counts are dropped, so no empty bucket is ever created.
        if (bytes <= 0) return
        val key = key(dayOf(now, zone), net, cat, dir)
        totals[key] = (totals[key] ?: 0L) + bytes
    }

    fun today(now: Long, zone: ZoneId, net: NetKind? = null, cat: DataCat? = null, dir: Dir? = null): Long {
        val day = dayOf(now, zone)
        return sum({ it == day }, net, cat, dir)
    }

    fun day(d: LocalDate, net: NetKind? = null, cat: DataCat? = null, dir: Dir? = null): Long =
        sum({ it == d }, net, cat, dir)

    fun month(
        now: Long,
        zone: ZoneId,
        net: NetKind? = null,
        cat: DataCat? = null,
        dir: Dir? = null,
    ): Long {
        val month = YearMonth.from(dayOf(now, zone))
        return sum({ YearMonth.from(it) == month }, net, cat, dir)
    }

    /** Last 7 calendar days inclusive of today. */
    fun last7(now: Long, zone: ZoneId, net: NetKind? = null, cat: DataCat? = null, dir: Dir? = null): Long {
        val today = dayOf(now, zone)
        // Subtracting 6 gives seven days counting today: for today March 10, the window is March 4
        // through March 10.
        val start = today.minusDays(6)
        return sum({ !it.isBefore(start) && !it.isAfter(today) }, net, cat, dir)
    }

    /** Drop buckets older than [KEEP_DAYS] days, and buckets whose day cannot be parsed. */
    fun prune(now: Long, zone: ZoneId) {
        // With KEEP_DAYS = 35, the cutoff is today minus 34, so the 35 days from the cutoff
        // through today are kept.
        val cutoff = dayOf(now, zone).minusDays(KEEP_DAYS - 1L)
        totals.keys.removeIf {
            // A key whose prefix fails to parse falls back to true and is removed.
            runCatching { LocalDate.parse(it.substringBefore('|')).isBefore(cutoff) }.getOrDefault(true)
        }
    }

    fun encode(): String = totals.entries.sortedBy { it.key }.joinToString("\n") { (k, v) -> "$k=$v" }

    companion object {
        const val KEEP_DAYS = 35

        fun dayOf(ms: Long, zone: ZoneId): LocalDate =
            Instant.ofEpochMilli(ms).atZone(zone).toLocalDate()

        fun key(day: LocalDate, net: NetKind, cat: DataCat, dir: Dir): String =
            "$day|${net.ordinal}|${cat.ordinal}|${dir.ordinal}"

        fun decode(t: String?): DataLedger {
            val ledger = DataLedger()
            for (line in (t ?: "").lines()) {
                val eq = line.indexOf('=')
                // A result of -1 means there is no '=', and 0 means the key is empty; both lines
                // are skipped.
                if (eq <= 0) continue
                val value = (line.substring(eq + 1).toLongOrNull() ?: 0L).takeIf { it > 0 } ?: continue
                ledger.totals[line.substring(0, eq)] = value
            }
            return ledger
        }
    }

    private fun sum(dayMatches: (LocalDate) -> Boolean, network: NetKind?, category: DataCat?, dir: Dir?): Long {
        var total = 0L
        for ((k, v) in totals) {
            val parts = k.split('|')
            // Any key that does not split into exactly four parts is ignored rather than failing
            // the query.
            if (parts.size != 4) continue
            val day = runCatching { LocalDate.parse(parts[0]) }.getOrNull() ?: continue
            if (!dayMatches(day)) continue
            // A null filter matches every bucket. A non-null filter compares its ordinal, as text,
            // against the stored field.
            if (network != null && parts[1] != network.ordinal.toString()) continue
            if (category != null && parts[2] != category.ordinal.toString()) continue
            if (dir != null && parts[3] != dir.ordinal.toString()) continue
            total += v
        }
        return total
    }
}
