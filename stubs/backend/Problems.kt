// Stand-in for the app's backend server, written for local runs and tests: the problem data set and what is computed from it.
package backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

class CompanyAsk(val slug: String, val asks: Int, val bucket: Int)

class Problem(
    val slug: String, val id: Int, val title: String, val difficulty: String, val topics: List<String>,
    val sector: String, val rating: Int, val acceptance: Double, val companies: List<CompanyAsk>,
    val statement: String, val examples: JsonArray, val hints: List<String>, val starter: Map<String, String>,
    val editorial: String, val similar: List<String>,
) {
    val asks: Int get() = companies.sumOf { it.asks }
}

class Contest(
    val slug: String, val title: String, val type: String, val startsInDays: Int, val duration: Int,
    val questions: List<String>, val result: JsonObject?,
) {
    /** Contests start at 02:30 UTC on their day. */
    val startTime: Long get() = Data.today.plusDays(startsInDays.toLong()).atStartOfDay().toEpochSecond(ZoneOffset.UTC) + 9000
}

/** A contest on another site. */
class SiteContest(
    val platform: String, val id: String, val title: String, val startsInDays: Int, val startHourUtc: Int, val durationMin: Int, val url: String?,
) {
    val start: Long get() = Data.today.plusDays(startsInDays.toLong()).atStartOfDay().toEpochSecond(ZoneOffset.UTC) + 3600L * startHourUtc
}

/** The data set shipped as /backend/problems.json. */
object Data {
    private val root: JsonObject = Json.parseToJsonElement(
        Data::class.java.getResourceAsStream("/backend/problems.json")!!.use { String(it.readBytes()) }
    ).jsonObject

    /** Relative days in the data set count from the day the server started. */
    val today: LocalDate = LocalDate.now(ZoneOffset.UTC)

    val companyNames: Map<String, String> = root["companies"]!!.jsonArray.associate {
        it.jsonObject.s("slug")!! to it.jsonObject.s("name")!!
    }
    val sectors: Map<String, String> = root["sectors"]!!.jsonArray.associate {
        it.jsonObject.s("id")!! to it.jsonObject.s("name")!!
    }
    val problems: List<Problem> = root["problems"]!!.jsonArray.map { e ->
        val o = e.jsonObject
        Problem(
            o.s("slug")!!, o.i("id")!!, o.s("title")!!, o.s("difficulty")!!, o.strs("topics"), o.s("sector")!!,
            o.i("rating")!!, o["acceptance"]!!.jsonPrimitive.doubleOrNull!!,
            o["companies"]!!.jsonArray.map { c -> c.jsonObject.let { CompanyAsk(it.s("slug")!!, it.i("asks")!!, it.i("bucket")!!) } },
            o.s("statement")!!, o["examples"]!!.jsonArray, o.strs("hints"),
            o["starter"]!!.jsonObject.mapValues { it.value.jsonPrimitive.content },
            o.s("editorial")!!, o.strs("similar"),
        )
    }
    val bySlug: Map<String, Problem> = problems.associateBy { it.slug }
    val contests: List<Contest> = root["contests"]!!.jsonArray.map { e ->
        val o = e.jsonObject
        Contest(o.s("slug")!!, o.s("title")!!, o.s("type")!!, o.i("startsInDays")!!, o.i("duration")!!, o.strs("questions"), o["result"] as? JsonObject)
    }

    /** Other sites' contests, as shipped (relative days). */
    val siteContests: List<SiteContest> = root["siteContests"]!!.jsonArray.map { e ->
        val o = e.jsonObject
        SiteContest(o.s("platform")!!, o.s("id")!!, o.s("title")!!, o.i("startsInDays")!!, o.i("startHourUtc")!!, o.i("durationMin")!!, o.s("url"))
    }

    /** The shipped submissions, with times made absolute (seconds). */
    fun seedSubmissions(): List<MutableMap<String, Any?>> = root["submissions"]!!.jsonArray.mapIndexed { i, e ->
        val o = e.jsonObject
        val at = today.minusDays(o.i("daysAgo")!!.toLong()).atStartOfDay().toEpochSecond(ZoneOffset.UTC) + 3600L * (9 + i % 10)
        mutableMapOf(
            "id" to "sub-${i + 1}", "titleSlug" to o.s("slug"), "status" to o.s("status"), "lang" to o.s("lang"),
            "code" to o.s("code"), "runtimeMs" to o.i("runtimeMs"), "at" to at, "via" to "import",
        )
    }

    fun problem(slug: String): Problem = bySlug[slug] ?: notFound("problem $slug")

    fun companyName(slug: String) = companyNames[slug] ?: slug.split('-').joinToString(" ") { it.replaceFirstChar(Char::uppercase) }

    private fun JsonObject.s(k: String) = (this[k] as? JsonPrimitive)?.contentOrNull
    private fun JsonObject.i(k: String) = (this[k] as? JsonPrimitive)?.intOrNull
    private fun JsonObject.strs(k: String) = (this[k] as? JsonArray)?.map { it.jsonPrimitive.content } ?: emptyList()
}

/** Everything computed from the data set and the user's submissions. */
object Stats {
    fun day(epochSec: Long): LocalDate = Instant.ofEpochSecond(epochSec).atZone(ZoneOffset.UTC).toLocalDate()

    /** Submissions with a verdict (app submits are recorded unjudged as "Submitted"), oldest first. */
    fun judged(): List<Map<String, Any?>> = Store.submissions.filter { it["status"] != "Submitted" }.sortedBy { it["at"] as Long }

    fun accepted(): List<Map<String, Any?>> = Store.submissions.filter { it["status"] == "Accepted" }

    /** Slug to the time of its first accepted submission. */
    fun solvedAt(): Map<String, Long> = accepted().groupBy { it["titleSlug"] as String }
        .mapValues { (_, l) -> l.minOf { it["at"] as Long } }

    fun solved(): Set<String> = solvedAt().keys

    fun attempts(slug: String) = Store.submissions.count { it["titleSlug"] == slug }

    /** The problem as a list row. */
    fun row(p: Problem, solved: Set<String> = solved()): Map<String, Any?> = mapOf(
        "titleSlug" to p.slug, "slug" to p.slug, "title" to p.title, "questionId" to p.id.toString(), "id" to p.id,
        "difficulty" to p.difficulty, "rating" to p.rating, "acRate" to p.acceptance, "solved" to (p.slug in solved),
        "topicTags" to p.topics, "sector" to p.sector, "sectorName" to Data.sectors[p.sector],
        "companies" to p.companies.map { it.slug }, "asks" to p.asks, "platform" to "lc", "uid" to "lc:${p.slug}",
    )

    /** Per-day counts of newly solved problems. */
    fun solvedPerDay(): Map<LocalDate, Int> = solvedAt().values.groupingBy { day(it) }.eachCount()

    fun activeDays(): Set<LocalDate> = Store.submissions.map { day(it["at"] as Long) }.toSet()

    fun streaks(): Pair<Int, Int> {
        val days = activeDays()
        var cur = 0
        var d = LocalDate.now(ZoneOffset.UTC)
        if (d !in days) d = d.minusDays(1)
        while (d in days) { cur++; d = d.minusDays(1) }
        var best = 0; var run = 0; var prev: LocalDate? = null
        for (x in days.sorted()) {
            run = if (prev != null && prev.plusDays(1) == x) run + 1 else 1
            best = maxOf(best, run); prev = x
        }
        return cur to best
    }

    /**
     * Practice rating: an Elo walk over the user's submissions in time order. Each verdict is a game
     * against the problem's rating; an accepted one is a win, anything else a loss.
     */
    fun ratingHistory(): List<Pair<Long, Double>> {
        var r = 1200.0
        val out = ArrayList<Pair<Long, Double>>()
        for (s in judged()) {
            val p = Data.bySlug[s["titleSlug"]] ?: continue
            val expected = 1.0 / (1.0 + 10.0.pow((p.rating - r) / 400.0))
            val score = if (s["status"] == "Accepted") 1.0 else 0.0
            r += 32.0 * (score - expected)
            out += (s["at"] as Long) to r
        }
        return out
    }

    fun practiceRating(): Double = ratingHistory().lastOrNull()?.second ?: 1200.0

    /** Chance to solve a problem of rating [rating] at the user's rating. */
    fun solveChance(rating: Int, my: Double = practiceRating()) = 1.0 / (1.0 + 10.0.pow((rating - my) / 400.0))

    fun byDifficulty(pool: List<Problem> = Data.problems): Map<String, Map<String, Int>> {
        val s = solved()
        return listOf("Easy", "Medium", "Hard").associate { d ->
            d.uppercase() to mapOf("solved" to pool.count { it.difficulty == d && it.slug in s }, "total" to pool.count { it.difficulty == d })
        }
    }

    /** Per-topic mastery: solved share weighted by the chance model. */
    fun topics(pool: List<Problem> = Data.problems): List<Map<String, Any?>> {
        val s = solved()
        val my = practiceRating()
        return pool.flatMap { p -> p.topics.map { it to p } }.groupBy({ it.first }, { it.second }).map { (t, ps) ->
            val done = ps.count { it.slug in s }
            val fails = ps.sumOf { p -> judged().count { it["titleSlug"] == p.slug && it["status"] != "Accepted" } }
            val tried = ps.count { p -> judged().any { it["titleSlug"] == p.slug } }
            mapOf(
                "topic" to t, "name" to pretty(t), "total" to ps.size, "solved" to done,
                // The verdicts seen on the topic, and the chance it is known: solved over tried, smoothed toward a half.
                "observationCount" to ps.sumOf { p -> judged().count { it["titleSlug"] == p.slug } },
                "pKnow" to round2((done + 1.0) / (tried + 2.0)),
                "mastery" to round2(done.toDouble() / ps.size),
                "avgRating" to ps.map { it.rating }.average().roundToInt(),
                "expectedSolveRate" to round2(ps.map { solveChance(it.rating, my) }.average()),
                "failedAttempts" to fails,
            )
        }.sortedBy { it["mastery"] as Double }
    }

    /**
     * The solve record of [subs]: a problem scores 100 when its first judged try is accepted, 100/n
     * when the n-th is, 0 while none is; time to solve runs from its first submission to the accept,
     * against 15, 30 or 45 minutes by difficulty; retries are the failed tries before the accept
     * (unknown when an unjudged submit came first).
     */
    fun scr(subs: List<Map<String, Any?>>): Map<String, Any?> {
        val byProblem = subs.sortedBy { it["at"] as Long }.groupBy { it["titleSlug"] as String }
            .mapNotNull { (slug, l) -> Data.bySlug[slug]?.let { it to l } }
        val judgedBy = byProblem.map { (p, l) -> p to l.filter { it["status"] != "Submitted" } }.filter { it.second.isNotEmpty() }
        val score = judgedBy.associate { (p, l) -> val n = l.indexOfFirst { it["status"] == "Accepted" }; p.slug to if (n < 0) 0.0 else 100.0 / (n + 1) }
        fun avg(ps: List<Problem>) = ps.mapNotNull { score[it.slug] }.takeIf { it.isNotEmpty() }?.average()?.let(::round2)
        val tried = judgedBy.map { it.first }
        val solvedBy = byProblem.mapNotNull { (p, l) -> l.indexOfFirst { it["status"] == "Accepted" }.takeIf { it >= 0 }?.let { Triple(p, l, it) } }
        val speed = solvedBy.groupingBy { (p, l, n) ->
            val minutes = ((l[n]["at"] as Long) - (l.first()["at"] as Long)) / 60.0
            val expected = when (p.difficulty) { "Easy" -> 15.0; "Medium" -> 30.0; else -> 45.0 }
            when { n == 0 -> "unknown"; minutes <= expected -> "metOrBeatExpected"; minutes <= 2 * expected -> "halfToExpected"; else -> "underHalf" }
        }.eachCount()
        val retries = solvedBy.groupingBy { (_, l, n) ->
            val before = l.take(n)
            when { before.any { it["status"] == "Submitted" } -> "unknown"; before.isEmpty() -> "none"; before.size <= 2 -> "oneToTwo"; else -> "threePlus" }
        }.eachCount()
        val topics = tried.flatMap { p -> p.topics.map { it to p } }.groupBy({ it.first }, { it.second })
            .map { (t, ps) -> Triple(t, avg(ps) ?: 0.0, ps.size) }
        val judgedSubs = judgedBy.flatMap { it.second }
        return mapOf(
            "overallSCR" to avg(tried), "confidence" to when { tried.size >= 10 -> "high"; tried.size >= 4 -> "medium"; else -> "low" },
            "solvedAttemptCount" to judgedSubs.count { it["status"] == "Accepted" }, "failedAttemptCount" to judgedSubs.count { it["status"] != "Accepted" },
            "byDifficulty" to listOf("Easy", "Medium", "Hard").associateWith { d -> mapOf("score" to avg(tried.filter { it.difficulty == d })) },
            "speedDistribution" to listOf("metOrBeatExpected", "underHalf", "halfToExpected", "unknown").associateWith { speed[it] ?: 0 },
            "retryDistribution" to listOf("none", "oneToTwo", "threePlus", "unknown").associateWith { retries[it] ?: 0 },
            "strongestTopics" to topics.sortedByDescending { it.second }.take(5).map { mapOf("topic" to it.first, "score" to it.second) },
            // Enough evidence: two or more problems tried on the topic.
            "weakestTopicsWithEnoughEvidence" to topics.filter { it.third >= 2 }.sortedBy { it.second }.take(5)
                .map { mapOf("topic" to it.first, "score" to it.second) },
        )
    }

    fun pretty(slug: String) = slug.replace('-', ' ').replaceFirstChar(Char::uppercase)
    fun round2(d: Double) = (d * 100).roundToInt() / 100.0

    /** Search with the filters the app sends. */
    fun search(r: Req): Map<String, Any?> {
        val solved = solved()
        var l = Data.problems.asSequence()
        r.q("q")?.lowercase()?.let { q -> l = l.filter { q in it.title.lowercase() || q in it.slug || it.id.toString() == q } }
        val companies = r.qList("companies") + r.qList("company")
        if (companies.isNotEmpty()) l = l.filter { p -> p.companies.any { it.slug in companies } }
        val topics = r.qList("topics") + r.qList("topic")
        if (topics.isNotEmpty()) l = l.filter { p -> topics.all { it in p.topics } }
        val diffs = r.qList("difficulty").map { it.lowercase() }
        if (diffs.isNotEmpty()) l = l.filter { it.difficulty.lowercase() in diffs }
        r.q("sectorId")?.let { s -> l = l.filter { it.sector == s } }
        r.q("ratingMin")?.toDoubleOrNull()?.let { m -> l = l.filter { it.rating >= m } }
        r.q("ratingMax")?.toDoubleOrNull()?.let { m -> l = l.filter { it.rating <= m } }
        r.q("acMin")?.toDoubleOrNull()?.let { m -> l = l.filter { it.acceptance >= m } }
        r.q("acMax")?.toDoubleOrNull()?.let { m -> l = l.filter { it.acceptance <= m } }
        r.q("idMin")?.toDoubleOrNull()?.let { m -> l = l.filter { it.id >= m } }
        r.q("idMax")?.toDoubleOrNull()?.let { m -> l = l.filter { it.id <= m } }
        when (r.q("solved") ?: r.q("status")) {
            "true", "solved" -> l = l.filter { it.slug in solved }
            "false", "unsolved", "todo" -> l = l.filter { it.slug !in solved }
        }
        val buckets = r.qList("recency").mapNotNull { it.toIntOrNull() }
        if (buckets.isNotEmpty()) l = l.filter { p -> p.companies.any { it.bucket in buckets && (companies.isEmpty() || it.slug in companies) } }
        fun asks(p: Problem) = p.companies.filter { companies.isEmpty() || it.slug in companies }.sumOf { it.asks }
        val sorted = when (r.q("sort")) {
            "title" -> l.sortedBy { it.title }
            "rating_desc" -> l.sortedByDescending { it.rating }
            "rating_asc" -> l.sortedBy { it.rating }
            "acrate_asc" -> l.sortedBy { it.acceptance }
            "acrate_desc" -> l.sortedByDescending { it.acceptance }
            "id" -> l.sortedBy { it.id }
            else -> l.sortedWith(compareByDescending<Problem> { asks(it) }.thenBy { it.id })
        }.toList()
        val limit = r.qInt("limit", 50).coerceIn(1, 200)
        val from = r.q("cursor")?.toIntOrNull() ?: 0
        val page = sorted.drop(from).take(limit)
        val next = if (from + limit < sorted.size) (from + limit).toString() else null
        return mapOf("items" to page.map { row(it, solved) + ("companyAsks" to asks(it)) }, "total" to sorted.size, "nextCursor" to next)
    }

    /** Problems similar to [p]: listed ones first, then by shared topics, nearest rating on ties. */
    fun similar(p: Problem, limit: Int): List<Map<String, Any?>> {
        val solved = solved()
        return Data.problems.filter { it.slug != p.slug }.map { o ->
            val shared = o.topics.intersect(p.topics.toSet()).size
            val score = (if (o.slug in p.similar) 1.0 else 0.0) + shared.toDouble() / sqrt((o.topics.size * p.topics.size).toDouble()) -
                abs(o.rating - p.rating) / 4000.0
            o to score
        }.filter { it.second > 0 }.sortedByDescending { it.second }.take(limit).map { (o, s) ->
            row(o, solved) + ("similarity" to round2(s)) + ("sharedTopics" to o.topics.intersect(p.topics.toSet()).toList())
        }
    }

    /** Unsolved problems ranked by company demand times the chance to solve them now. */
    fun recommendations(limit: Int = 10): List<Map<String, Any?>> {
        val solved = solved()
        val my = practiceRating()
        val weak = topics().filter { (it["mastery"] as Double) < 0.5 }.map { it["topic"] as String }.toSet()
        return Data.problems.filter { it.slug !in solved }.map { p ->
            val chance = solveChance(p.rating, my)
            val stretch = 1.0 - abs(chance - 0.6)
            val weakHits = p.topics.count { it in weak }
            p to (p.asks / 20.0 + stretch + weakHits * 0.25)
        }.sortedByDescending { it.second }.take(limit).map { (p, score) ->
            val chance = solveChance(p.rating, my)
            val why = buildList {
                if (p.asks >= 20) add("asked often (${p.asks} reports)")
                if (p.topics.any { it in weak }) add("practises ${p.topics.filter { it in weak }.joinToString(", ") { pretty(it) }}")
                add("${(chance * 100).roundToInt()}% solve chance at your rating")
            }
            row(p, solved) + mapOf("score" to round2(score), "solveChance" to round2(chance), "reason" to why.joinToString("; "))
        }
    }

    /** The daily problem of [d]: a fixed pick from the data set per date. */
    fun dailyFor(d: LocalDate): Problem = Data.problems[Math.floorMod(d.toEpochDay() * 7919L + 13, Data.problems.size.toLong()).toInt()]
}
