package `fun`.harshit.leetcodecompanion.ui

/**
 * Pure, Compose-free logic over [SiteContest] lists: grouping into running / upcoming / past and
 * a live human countdown. Phases are recomputed from the contest's time window against "now",
 * falling back to the stored phase where the window is incomplete.
 */
object ContestLogic {

    class Groups(val running: List<SiteContest>, val upcoming: List<SiteContest>, val past: List<SiteContest>)

    /** running | upcoming | past for the live [now]. Stored phase is used only when bounds are missing. */
    fun phaseOf(c: SiteContest, now: Long): String {
        val s = c.startMs
        val e = c.endMs
        return when {
            // When both bounds are known, the phase is time-derived.
            s != null && e != null -> when {
                now < s -> "upcoming"
                // The end is exclusive: now equal to e counts as past.
                now < e -> "running"
                else -> "past"
            }
            s != null -> when {
                now < s -> "upcoming"
                // End unknown: trust the stored phase for running/past.
                else -> c.phase ?: "past"
            }
            // No start: fall back to the stored phase if present, else assume upcoming.
            else -> c.phase ?: "upcoming"
        }
    }

    /** A live countdown label for [c] at [now] (ms epoch). */
    fun countdown(c: SiteContest, now: Long): String {
        // A contest without a start gets no countdown text.
        val s = c.startMs ?: return ""
        return when (phaseOf(c, now)) {
            "upcoming" -> {
                val d = s - now
                if (d < 60_000) "starting now" else "in ${span(d)}"
            }
            "running" -> {
                val e = c.endMs
                if (e != null) "ends in ${span(e - now)}" else "running now"
            }
            else -> {
                // With no end, the time since start is reported instead.
                val end = c.endMs ?: s
                "ended ${span(now - end)} ago"
            }
        }
    }

    /** Optionally filter by platform, dedup by platform+id (first wins), split into running / upcoming / past, then sort. */
    fun group(contests: List<SiteContest>, now: Long, platform: String? = null): Groups {
        val seen = HashSet<String>()
        val unique = contests
            .filter { platform == null || it.platform == platform }
            .filter { seen.add("${it.platform}:${it.id}") }
        val buckets = unique.groupBy { phaseOf(it, now) }
        return Groups(
            running = buckets["running"].orEmpty().sortedBy { it.endMs ?: Long.MAX_VALUE },
            // Soonest first.
            upcoming = buckets["upcoming"].orEmpty().sortedBy { it.startMs ?: Long.MAX_VALUE },
            // Most recent first.
            past = buckets["past"].orEmpty().sortedByDescending { it.startMs ?: Long.MIN_VALUE },
        )
    }

    private fun span(ms: Long): String {
        // Negative spans clamp to zero, so a time already passed reads "under a minute".
        val m = (ms / 60_000).coerceAtLeast(0)
        return when {
            m < 1 -> "under a minute"
            m < 60 -> "$m min"
            // Up to two days (2880 min) stays in hours, e.g. 150 min gives "2 h 30 min"; beyond
            // that it is days and hours, e.g. 3000 min gives "2 d 2 h".
            m < 2880 -> {
                val h = m / 60
                val rem = m % 60
                if (rem == 0L) "$h h" else "$h h $rem min"
            }
            else -> "${m / 1440} d ${(m % 1440) / 60} h"
        }
    }
}
