package `fun`.harshit.leetcodecompanion.ui

import java.net.URLEncoder
import java.time.Instant

/**
 * Pure helpers for the submission history: filtering, merging, paging, query
 * building and the labels shown for each row.
 */
object SubmissionLogic {

    /** Common verdicts offered in the verdict picker. */
    val commonVerdicts = listOf(
        "Wrong Answer", "Time Limit Exceeded", "Runtime Error", "Compile Error", "Memory Limit Exceeded",
    )

    /**
     * Whether one row passes the active filter. Platform, kind (accepted / all /
     * failed / a picked set of verdicts) and the sample toggle all apply.
     */
    fun matches(r: SubmissionRow, f: SubmissionFilter): Boolean {
        if (f.site != null && r.platform != f.site) return false
        // The sample toggle is exclusive: when on, only sample runs show; when off, they are
        // hidden.
        if (isSampleRun(r.via) != f.samples) return false
        // A row counts as accepted if either the flag or the verdict text says so.
        val isAc = r.accepted || r.verdict.equals("accepted", ignoreCase = true)
        return when (f.kind) {
            VerdictKind.All -> true
            VerdictKind.Accepted -> isAc
            VerdictKind.Failed -> !isAc
            VerdictKind.Picked -> {
                val picked = f.verdicts
                // A Picked filter with no verdicts matches nothing.
                if (picked.isNullOrEmpty()) false
                else picked.any { r.verdict.equals(it, ignoreCase = true) }
            }
        }
    }

    /** Whether a row's `via` marks it as a sample run. */
    fun isSampleRun(via: String?): Boolean = via?.trim()?.lowercase() in setOf("samples", "sample")

    /** Keep only rows that pass the filter. */
    fun filter(rows: List<SubmissionRow>, f: SubmissionFilter): List<SubmissionRow> =
        rows.filter { matches(it, f) }

    /** Keep only rows on the given platform and with the given verdict; a null argument matches anything. */
    fun filter(rows: List<SubmissionRow>, platform: String?, verdict: String?): List<SubmissionRow> =
        rows.filter {
            (platform == null || it.platform == platform) &&
                (verdict == null || it.verdict.equals(verdict, ignoreCase = true))
        }

    /** The cursor for the next page: the given row's time as an ISO instant. Null without a row or time. */
    fun cursor(r: SubmissionRow?): String? {
        // Instant.toString gives ISO-8601 in UTC, so 0 becomes "1970-01-01T00:00:00Z".
        val atMs = r?.atMs ?: return null
        return Instant.ofEpochMilli(atMs).toString()
    }

    /** Merge a newly fetched page onto the window, newest first, no duplicate ids. */
    fun merge(old: List<SubmissionRow>, add: List<SubmissionRow>): List<SubmissionRow> {
        val seen = HashSet<String?>()
        val out = ArrayList<SubmissionRow>(old.size + add.size)
        // Fetched rows come first, so a fetched copy replaces the old row with the same id. Only
        // the first row per id is kept, and that includes a null id.
        for (r in (add + old)) if (seen.add(r.id)) out.add(r)
        // Newest first by time; rows without a timestamp sink to the bottom.
        return out.sortedByDescending { it.atMs ?: Long.MIN_VALUE }
    }

    /** The next fetch size when a page came back full, capped; null = no more to load. */
    fun nextLimit(current: Int, got: Int, step: Int = 50, cap: Int = 500): Int? =
        if (got >= current && current < cap) minOf(cap, current + step) else null

    /** How many fetched rows are not already in the window. */
    fun newCount(old: List<SubmissionRow>, add: List<SubmissionRow>): Int {
        val seen = old.mapTo(HashSet<String?>()) { it.id }
        var n = 0
        for (r in add) if (r.id !in seen) n++
        return n
    }

    /**
     * The verdicts the picker offers: the picked ones first, then the ones seen in
     * the history, then the common ones, each shown once and never "accepted".
     */
    fun pickerVerdicts(seen: List<String>, picked: List<String>): List<String> {
        val out = ArrayList<String>()
        for (v in (picked + seen + commonVerdicts)) {
            if (v.isBlank() || v.equals("accepted", ignoreCase = true)) continue
            // The match ignores case and the first spelling wins, so a picked verdict keeps its
            // own casing.
            if (out.none { it.equals(v, ignoreCase = true) }) out.add(v)
        }
        return out
    }

    /**
     * The one-line "runtime" readout with the memory beside it and, where known, a
     * percentile ("faster than …") and the test count passed/total, joined for the
     * expanded row. Null when there is nothing to say.
     */
    fun runtimeLine(r: SubmissionRow): String? {
        // Runtime "52 ms", no memory, percentile 87.6 and 10 of 12 tests give "52 ms · faster than
        // 88% · 10/12 tests". A total of 0 drops the test count.
        val bits = listOfNotNull(
            r.runtime,
            r.memory,
            r.runtimePercentile?.let { "faster than ${Math.round(it.toDouble())}%" },
            if (r.passed != null && r.total != null && r.total.toInt() > 0) "${r.passed}/${r.total} tests" else null,
        )
        // With no parts the join is "", which becomes null.
        return bits.joinToString(" · ").ifBlank { null }
    }

    /** Whether every returned row passes the filter. */
    fun serverHonoured(rows: List<SubmissionRow>, f: SubmissionFilter): Boolean =
        rows.all { matches(it, f) }

    /** The platforms present in a window, in app order. */
    fun sitesPresent(rows: List<SubmissionRow>): List<String> =
        rows.map { it.platform }.distinct().sortedBy { Sites.sortKey(it) }

    /** Verdict labels from a window for the verdict picker, most frequent first. */
    fun verdictChoices(rows: List<SubmissionRow>): List<String> =
        rows.groupingBy { it.verdict }.eachCount()
            .entries.sortedWith(compareByDescending<Map.Entry<String, Int>> { it.value }.thenBy { it.key })
            .map { it.key }

    /**
     * The backend query string for a filtered fetch: limit, platform, verdict, via,
     * the date cursor and the offset. Platform and cursor values are URL-encoded.
     */
    fun query(
        filter: SubmissionFilter,
        limit: Int = PAGE,
        before: String? = null,
        offset: Int = 0,
    ): String = buildList {
        add("limit=$limit")
        Sites.norm(filter.site)?.let { add("platform=" + enc(it)) }
        // The value is already encoded by verdictParam, so encoding it again would turn each "%"
        // into "%25".
        verdictParam(filter)?.let { add("verdict=" + it) }
        add("via=" + viaParam(filter))                       // derived, no user text
        before?.let { add("before=" + enc(it)) }
        // An offset of 0 is left out of the query.
        if (offset > 0) add("offset=$offset")
    }.joinToString("&")

    /** Query string for a site-scoped fetch: just the limit and the platform. */
    fun query(limit: Int, platform: String): String = buildList {
        add("limit=$limit")
        Sites.norm(platform)?.let { add("platform=" + URLEncoder.encode(it, "UTF-8")) }
    }.joinToString("&")

    /**
     * URLEncoder form-encodes a space as "+". A literal plus is already "%2B", so replacing "+"
     * only touches spaces: "Wrong Answer" becomes "Wrong%20Answer".
     */
    private fun enc(v: String): String = URLEncoder.encode(v, "UTF-8").replace("+", "%20")

    /** Default page size. */
    const val PAGE: Int = 50

    /** The backend `verdict` value for the filter's kind; null when no verdict filter applies. */
    fun verdictParam(f: SubmissionFilter): String? = when (f.kind) {
        VerdictKind.All -> null
        VerdictKind.Accepted -> "accepted"
        VerdictKind.Failed -> "failed"
        // Each verdict is encoded on its own and then joined with a raw comma. The separator stays
        // literal, and commas inside a verdict become "%2C". For example, ["Wrong Answer", "
        // Runtime Error ", ""] gives "Wrong%20Answer,Runtime%20Error". A null list, or one with
        // only blank entries, sends no verdict.
        VerdictKind.Picked -> f.verdicts
            ?.map { it.trim() }
            ?.filter { it.isNotEmpty() }
            ?.takeIf { it.isNotEmpty() }
            ?.joinToString(",") { enc(it) }
    }

    /** The backend `via` value: the sample bucket, or the normal site + sync history. */
    fun viaParam(f: SubmissionFilter): String = if (f.samples) "samples" else "site,sync"

    /** Where a row came from, friendly: submitted on the site, read from the site's history, or a sample run. */
    fun viaLabel(via: String?): String? = when (via?.trim()?.lowercase()) {
        "site" -> "Submitted on the site"
        "sync" -> "Read from the site's history"
        "samples", "sample" -> "Sample run"
        // Whitespace-only input trims to "" and gives no label. Any other value keeps its
        // untrimmed text with the first letter upper-cased.
        null, "" -> null
        else -> via?.replaceFirstChar { it.uppercase() }
    }

    /** Short provenance chip: just where it came from, no result text. */
    fun viaShort(via: String?): String? = when (via?.trim()?.lowercase()) {
        "site" -> "Submitted"
        "sync" -> "Imported"
        "samples", "sample" -> "Sample run"
        null, "" -> null
        else -> via?.replaceFirstChar { it.uppercase() }
    }

    /** The tone of a result line, so the screen colours it consistently. */
    fun tone(verdict: String, accepted: Boolean): Tone {
        val v = verdict.lowercase()
        return when {
            accepted || v == "accepted" -> Tone.Ok
            // These checks run before the "error" check, so any verdict matching both gets Warn.
            v.contains("time limit") || v.contains("memory limit") ||
                v.contains("output limit") || v.startsWith("partial") -> Tone.Warn
            // This check must stay before the "error" check, or "Compile Error" would be marked
            // Bad.
            v.contains("compile") -> Tone.Info
            v.contains("wrong") || v.contains("runtime") ||
                v.contains("error") || v.contains("failed") -> Tone.Bad
            else -> Tone.Neutral
        }
    }
}
