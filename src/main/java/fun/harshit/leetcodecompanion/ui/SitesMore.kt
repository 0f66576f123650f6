/*
 * Turns loosely typed server JSON into the UI's data classes: pattern rows, platform profiles,
 * rating, revision queue, contests, streaks, study plan, submission stats and submission rows.
 * Every public parser takes a nullable JsonElement and reads it only through the m* accessors at
 * the end, which return null or an empty list when a key is missing or holds the wrong JSON type.
 * Numbers and flags are read as primitive text, so quoted values like "5" or "true" parse the same
 * as bare JSON numbers and booleans. Rows missing their key field are dropped through mapNotNull,
 * and the functions share no state.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.util.Locale
import java.util.regex.Pattern

/** Pattern rows; progress and gap are clamped to 0..1, label falls back to the skill-tree name. */
fun parsePatterns(p: JsonElement?): List<PatternRow> =
    p.mList("patterns").mapNotNull { o ->
        val topic = o.mText("topic")?.takeIf { !it.isBlank() } ?: return@mapNotNull null
        val label = o.mText("label")?.takeIf { !it.isBlank() } ?: SkillTree.label(topic)
        // Counts default to 0 but target stays null when absent; progress 1.3 becomes 1.0 and -0.2
        // becomes 0.0.
        PatternRow(
            topic, label,
            o.mInt("available") ?: 0,
            o.mInt("solved") ?: 0,
            o.mInt("attemptedOnly") ?: 0,
            o.mInt("target"),
            (o.mDouble("progress") ?: 0.0).toFloat().coerceIn(0.0f, 1.0f),
            (o.mDouble("gap") ?: 0.0).toFloat().coerceIn(0.0f, 1.0f),
        )
    }

/** Platform profiles, ordered by the site sort key, plus the overall totals. */
fun parseProfiles(e: JsonElement?): ProfilesData {
    // "id" is tried before "platform", and a platform whose value Sites.norm rejects is dropped.
    val sites = e.mList("platforms").mapNotNull { o ->
        val id = Sites.norm(o.mText("id") ?: o.mText("platform")) ?: return@mapNotNull null
        // The three flags default to false when absent, and parseStreak reads the "streak" object
        // nested inside this platform entry.
        SiteProfile(
            id, Sites.name(id, o.mText("name")),
            o.split("solved"), o.split("catalog"),
            connected = o.mFlag("connected") ?: false,
            user = o.mText("user"),
            canSync = o.mFlag("canSync") ?: false,
            canSubmit = o.mFlag("canSubmit") ?: false,
            parseStreak(o),
        )
    }.sortedBy { Sites.sortKey(it.id) }
    // A missing "totals" object still yields a DiffSplit, with every count 0.
    return ProfilesData(sites, e.split("totals"))
}

/** All fields optional; the exact practice rating is rounded when the integer one is missing. */
fun parseRating(v2: JsonElement?): Rating? =
    if (v2 is JsonObject) {
        // Both mObj calls accept a null receiver, so when calibration or practice is absent every
        // cal-based field is simply null.
        val cal = v2.mObj("calibration").mObj("practice")
        // With no practiceRating and a practiceRatingExact of 1523.5, Math.round gives 1524, which
        // is then narrowed to Int.
        Rating(
            practice = v2.mInt("practiceRating")
                ?: v2.mDouble("practiceRatingExact")?.let { Math.round(it).toInt() },
            prediction = v2.mInt("predictionRating"),
            eligible = v2.mInt("eligibleSessionCount"),
            calibrationN = cal.mInt("n"),
            brier = cal.mDouble("brierScore"),
            calibrationLabel = cal.mText("label"),
            legacy = v2.mInt("legacyPracticeRating"),
            pending = v2.mList("pendingSessions").mapNotNull {
                // Pending sessions without a titleSlug are skipped; submissionCount defaults to 0.
                val slug = it.mText("titleSlug") ?: return@mapNotNull null
                PendingSession(slug, it.mText("mode"), it.mInt("submissionCount") ?: 0)
            },
        )
    } else null

/** Revision queue: items are due when flagged so, or when overdue by at least a day. */
fun parseRevision(q: JsonElement?): DueQueue? =
    if (q is JsonObject) {
        // The three totals and the view stay null when absent, rather than being derived from the
        // items.
        DueQueue(
            q.mText("view"), q.mInt("dueTotal"), q.mInt("upcomingTotal"), q.mInt("total"),
            q.mList("items").mapNotNull { o ->
                val slug = o.mText("titleSlug")?.takeIf { !it.isBlank() } ?: return@mapNotNull null
                // An explicit isDue flag wins; otherwise overdueDays 0 or missing means not due
                // and 2 means due.
                DueItem(
                    slug, o.mText("title")?.takeIf { !it.isBlank() } ?: ProblemLinks.pretty(slug),
                    o.mText("difficulty"),
                    o.mFlag("isDue") ?: ((o.mInt("overdueDays") ?: 0) > 0),
                    o.mInt("overdueDays"), o.mDouble("daysUntilDue"),
                    o.mInt("retrievabilityPercent"), o.mInt("reps"), o.mInt("lapses"),
                )
            },
        )
    } else null

/** Contests from a "contests" array or a bare array. */
fun parseSiteContests(e: JsonElement?): List<SiteContest> =
    e.mList("contests").ifEmpty { (e as? JsonArray)?.toList().orEmpty() }.mapNotNull { o ->
        val title = o.mText("title") ?: o.mText("name") ?: return@mapNotNull null
        // A start of 1700000000 lies inside the seconds range and becomes 1700000000000 ms, a
        // value already above 99999999999 is kept as is, and 0 or negatives become null. A
        // duration of 150 seconds becomes 2 minutes because integer division truncates. Phase is
        // lowercased with Locale.ROOT so the default locale's casing rules cannot alter it.
        SiteContest(
            o.mText("id") ?: title,
            title,
            Sites.platformOf(o.mText("platform"), o.mText("uid"), null),
            // values below 1e11 are taken as seconds and scaled to milliseconds
            (o.mLong("start") ?: o.mLong("startTime"))
                ?.let { if (it in 1L..99_999_999_999L) it * 1000 else it }
                ?.takeIf { it > 0 },
            // "duration" is in seconds
            o.mInt("durationMin")
                ?: o.mInt("duration")?.let { it / 60 },
            o.mText("url")?.takeIf { u -> u.startsWith("http", true) },
            o.mText("phase")?.lowercase(Locale.ROOT),
        )
    }

/** Streak block; counts are floored at zero and lastDay is kept only as yyyy-MM-dd. */
fun parseStreak(p: JsonElement?): SiteStreak? =
    p.mObj("streak")?.let { s ->
        val raw = s.mText("lastDay")?.takeIf { value ->
            Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(value).matches()
        }
        // matches() requires the whole string to fit the pattern, so a lastDay carrying a time
        // suffix is dropped to null. Negative counts such as -3 become 0.
        SiteStreak(
            (s.mInt("current") ?: 0).coerceAtLeast(0),
            (s.mInt("longest") ?: 0).coerceAtLeast(0),
            raw,
        )
    }

/** Study plan: meta, progress, weeks (numbered from 1 when missing) and suggestions. */
fun parseStudyPlan(p: JsonElement?): StudyPlanData? {
    // Anything other than a JSON object yields null instead of an empty plan.
    if (p !is JsonObject) return null
    val meta = p.mObj("meta")
    val progress = p.mObj("progress")
    // The index counts original positions, so if the second week lacks a title, the weeks around
    // it without "n" get 1 and 3.
    val weeks = p.mList("weeks").mapIndexedNotNull { i, w ->
        val title = w.mText("title") ?: return@mapIndexedNotNull null
        PlanWeek(
            w.mInt("n") ?: (i + 1), title,
            w.mInt("hours"), w.mText("checkpoint"),
            w.mInt("blocksDone") ?: 0,
            w.mInt("blocksTotal") ?: 0,
        )
    }
    // Suggestions feed only two counts, and one is done only when mFlag reads true or "1".
    val suggestions = p.mList("suggestions")
    return StudyPlanData(
        meta.mText("title"), meta.mText("summary"), meta.mText("hoursPerWeek"),
        progress.mInt("solvedProblems"), progress.mInt("totalProblems"), p.mInt("currentWeek"),
        weeks,
        suggestions.count { it.mFlag("done") == true },
        suggestions.size,
        meta.mList("graduationTargets").mapNotNull { (it as? JsonPrimitive)?.content },
    )
}

/** Per-site submission counts, ordered by the site sort key. */
fun parseSubmissionStats(e: JsonElement?): List<SubmissionSiteStat> =
    e.mObj("stats")?.entries?.mapNotNull { (key, value) ->
        val platform = Sites.norm(key) ?: return@mapNotNull null
        // Sites are keys of the "stats" object; keys Sites.norm rejects are skipped, and an
        // unparsable "last" becomes null.
        SubmissionSiteStat(
            platform,
            value.mInt("submissions") ?: 0,
            value.mInt("accepted") ?: 0,
            value.mInt("solved") ?: 0,
            parseServerTime(value.mText("last"))?.toEpochMilli(),
        )
    }?.sortedBy { Sites.sortKey(it.platform) } ?: emptyList()

/** Submission rows from "submissions", "items" or a bare array; blank strings become null. */
fun parseSubmissions(e: JsonElement?): List<SubmissionRow> =
    e.mList("submissions").ifEmpty { e.mList("items") }
        .ifEmpty { (e as? JsonArray)?.toList().orEmpty() }
        .mapIndexedNotNull { i, o ->
            if (o !is JsonObject) return@mapIndexedNotNull null
            // A blank uid is treated as absent before it feeds Sites.slugOf and Sites.platformOf.
            val uid = o.mText("uid")?.takeIf { !it.isBlank() }
            val slug = Sites.slugOf(uid, o.mText("slug") ?: o.mText("titleSlug"))
            // Any present "accepted" value other than true or "1" reads as false and does not fall
            // through to the verdict check.
            val accepted = o.mFlag("accepted")
                ?: o.mText("verdict")?.equals("accepted", ignoreCase = true)
                ?: false
            // With no verdict or statusMsg, the accepted result picks "Accepted" or "Unknown".
            val verdict = o.mText("verdict")?.takeIf { !it.isBlank() }
                ?: o.mText("statusMsg")?.takeIf { !it.isBlank() }
                ?: if (accepted) "Accepted" else "Unknown"
            // fall back to a position-based id
            val id = o.mText("id")?.takeIf { !it.isBlank() } ?: "i$i"
            // Platform comes from Sites.platformOf, given the explicit platform text, the uid and
            // the resolved slug.
            val platform = Sites.platformOf(o.mText("platform"), uid, slug)
            val title = o.mText("title")?.takeIf { !it.isBlank() }
                ?: if (slug != null) ProblemLinks.pretty(slug) else "Problem"
            val lang = o.mText("lang")?.takeIf { !it.isBlank() }
            val via = o.mText("via")?.takeIf { !it.isBlank() }
            val runtime = o.mText("runtime")?.takeIf { !it.isBlank() }
            val memory = o.mText("memory")?.takeIf { !it.isBlank() }
            val passed = o.mInt("passed")
            val total = o.mInt("total")
            val remoteId = o.mText("remoteId")?.takeIf { !it.isBlank() }
            // "at" is preferred over "submittedAt"; an unparsable time becomes null.
            val at = parseServerTime(o.mText("at") ?: o.mText("submittedAt"))?.toEpochMilli()
            val percentile = o.mDouble("runtimePercentile")
            val score = o.mText("score")?.takeIf { !it.isBlank() }
            val code = o.mText("code")?.takeIf { !it.isBlank() }
            // Arguments are positional, so their order must match the SubmissionRow constructor.
            SubmissionRow(
                id, uid, platform, slug, title, lang, verdict, accepted, via, runtime, memory,
                passed, total, remoteId, at, percentile, score, code,
            )
        }

/** Profiles as site stats; "lc" always counts as credentialed. */
fun profileStats(d: ProfilesData): List<SiteStat> =
    d.sites.map { p ->
        SiteStat(
            p.id, p.name,
            enabled = true,
            connected = p.connected || p.id == "lc",
            solved = p.solved.total,
            total = p.catalog.total,
            submissions = 0,
            accepted = 0,
            lastAt = null,
            canSubmit = p.canSubmit,
            hasHistory = p.canSync,
            streak = p.streak,
        )
    }

/** Largest gap first, then by label. */
fun rankPatterns(l: List<PatternRow>): List<PatternRow> =
    l.sortedWith(compareByDescending<PatternRow> { it.gap }.thenBy { it.label })

/** Rating values from a bare array, or from objects under "history" / "items". */
fun ratingSeries(h: JsonElement?): List<Double> =
    ((h as? JsonArray)?.toList() ?: h.mList("history").ifEmpty { h.mList("items") })
        .mapNotNull {
            if (it is JsonPrimitive) it.content.toDoubleOrNull()
            else it.mDouble("practiceRating") ?: it.mDouble("rating") ?: it.mDouble("after")
                ?: it.mDouble("practiceRatingAfter")
        }

// ── internals ────────────────────────────────────────────────────────────

/** Finite numbers only. */
internal fun JsonElement?.mDouble(k: String): Double? =
    mText(k)?.toDoubleOrNull()?.takeIf { it.isFinite() }

/**
 * JSON true reads as "true" and the number 1 as "1", but "1.0" or "yes" give false; only a missing
 * or null value gives null.
 */
internal fun JsonElement?.mFlag(k: String): Boolean? =
    mText(k)?.let { it == "true" || it == "1" }

/**
 * Parsing goes through Double, so "3.9" becomes 3, truncated toward zero, and values beyond Int
 * range saturate at Int.MAX_VALUE or Int.MIN_VALUE.
 */
internal fun JsonElement?.mInt(k: String): Int? =
    mText(k)?.toDoubleOrNull()?.takeIf { it.isFinite() }?.toInt()

/**
 * A missing key, a non-object receiver or a non-array value all give an empty list.
 */
internal fun JsonElement?.mList(k: String): List<JsonElement> =
    ((this as? JsonObject)?.get(k) as? JsonArray) ?: emptyList()

/**
 * Parsing also goes through Double, so integers above 2^53 can lose precision.
 */
private fun JsonElement?.mLong(k: String): Long? =
    mText(k)?.toDoubleOrNull()?.takeIf { it.isFinite() }?.toLong()

/**
 * Yields null unless both the receiver and the value are JSON objects.
 */
internal fun JsonElement?.mObj(k: String): JsonObject? =
    (this as? JsonObject)?.get(k) as? JsonObject

/** Primitive content; JSON null reads as null. */
internal fun JsonElement?.mText(k: String): String? =
    ((this as? JsonObject)?.get(k) as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

/** Easy/Medium/Hard counts; the total defaults to their sum. */
private fun JsonElement?.split(k: String): DiffSplit {
    val o = (this as? JsonObject)?.get(k) as? JsonObject
    val easy = o.mInt("Easy") ?: 0
    val medium = o.mInt("Medium") ?: 0
    val hard = o.mInt("Hard") ?: 0
    // An explicit total wins even when it differs from the sum; with Easy 3, Medium 2 and no Hard
    // or total, the total is 5.
    return DiffSplit(easy, medium, hard, o.mInt("total") ?: (easy + medium + hard))
}
