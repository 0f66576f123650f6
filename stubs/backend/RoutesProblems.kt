// Stand-in for the app's backend server, written for local runs and tests: problems, progress, analytics and interview intel.
package backend

import backend.Router.on
import backend.Stats.pretty
import backend.Stats.round2
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlin.math.ln
import kotlin.math.roundToInt
import kotlin.math.sqrt

object ProblemRoutes {
    private const val DAY = 86_400L

    fun register() {
        on("GET", "/actions/problems/search") { ok(Stats.search(it)) }
        // The catalog of every site, paged by number: the search's filters under the catalog's names.
        on("GET", "/actions/catalog") { r ->
            val size = r.qInt("pageSize", 30).coerceIn(1, 200)
            val page = r.qInt("page", 1).coerceAtLeast(1)
            val platforms = r.qList("platform")
            val q = r.query.filterKeys { it in setOf("q", "difficulty", "status", "company") } +
                listOfNotNull(r.q("tag")?.let { "topics" to it }, "limit" to "200")
            val found = Stats.search(Req(r.method, r.path, q, null, ByteArray(0), r.header))
            @Suppress("UNCHECKED_CAST")
            val rows = (found["items"] as List<Map<String, Any?>>).filter { platforms.isEmpty() || it["platform"] in platforms }
                .map { it + ("tags" to it["topicTags"]) }
            ok(mapOf("problems" to rows.drop((page - 1) * size).take(size), "total" to rows.size, "page" to page, "pageSize" to size))
        }
        on("GET", "/actions/problem-profile/{slug}") { ok(profileOf(Data.problem(it.p("slug")))) }
        on("GET", "/actions/problem/{slug}/starter") { ok(starter(Data.problem(it.p("slug")), it.q("lang") ?: "cpp")) }
        on("GET", "/actions/problem/{slug}/editorial") { r ->
            val p = Data.problem(r.p("slug"))
            ok(mapOf("title" to p.title, "titleSlug" to p.slug, "content" to p.editorial, "hints" to p.hints))
        }
        on("GET", "/actions/problem/{slug}/similar") { r ->
            val p = Data.problem(r.p("slug"))
            ok(mapOf("slug" to p.slug, "space" to (r.q("space") ?: "statement"), "items" to Stats.similar(p, r.qInt("limit", 8))))
        }
        on("GET", "/actions/problem/{slug}/my-code") { r ->
            val p = Data.problem(r.p("slug"))
            ok(mapOf("items" to Store.submissions.filter { it["titleSlug"] == p.slug }.sortedByDescending { it["at"] as Long }.map { sub(it) }))
        }
        on("GET", "/actions/problem/{slug}/prompt") { r ->
            val p = Data.problem(r.p("slug"))
            val text = buildString {
                append("${p.id}. ${p.title} (${p.difficulty})\n\n")
                append(stripHtml(p.statement)).append("\n\n")
                p.examples.forEachIndexed { i, e -> append("Example ${i + 1}: ").append(e.toString()).append('\n') }
                append("\nTopics: ${p.topics.joinToString(", ")}\n\nStarter code (C++):\n${p.starter["cpp"]}\n")
            }
            ok(mapOf("prompt" to text))
        }
        on("GET", "/actions/solution/{slug}") { r ->
            val p = Data.problem(r.p("slug"))
            val best = Stats.accepted().filter { it["titleSlug"] == p.slug }.maxByOrNull { it["at"] as Long }
            ok(mapOf("items" to listOfNotNull(best?.let { sub(it) })))
        }
        on("GET", "/actions/submission-history") { r ->
            var l = Store.submissions.sortedByDescending { it["at"] as Long }
            r.q("titleSlug")?.let { s -> l = l.filter { it["titleSlug"] == s } }
            val items = l.take(r.qInt("limit", 30)).map { sub(it) }
            val acc = Store.submissions.count { it["status"] == "Accepted" }
            ok(mapOf("items" to items, "submissions" to items, "stats" to mapOf("lc" to mapOf(
                "submissions" to Store.submissions.size, "accepted" to acc, "solved" to Stats.solved().size,
                "last" to Store.submissions.maxOfOrNull { it["at"] as Long }?.let { Instant.ofEpochSecond(it).toString() },
            ))))
        }
        on("POST", "/actions/run") { ok(run(it, submit = false)) }
        on("POST", "/actions/submit") { ok(run(it, submit = true)) }
        on("POST", "/actions/sync-progress") {
            // The server's own record is the submissions it holds; a sync reports what became solved since the last one.
            val since = Store.syncedAt / 1000
            val fresh = Stats.solvedAt().filter { it.value >= since }.keys
            fresh.forEach { Rules.fire("question_solved", Data.problem(it)) }
            Store.syncedAt = Store.now()
            ok(mapOf("ok" to true, "newlySolvedCount" to fresh.size, "syncedAt" to Instant.ofEpochMilli(Store.syncedAt).toString()))
        }
        on("GET", "/actions/status") {
            ok(mapOf("syncedAt" to Instant.ofEpochMilli(Store.syncedAt).toString(), "solved" to Stats.solved().size, "submissions" to Store.submissions.size))
        }

        on("GET", "/actions/companies") {
            ok(mapOf("companies" to Data.companyNames.map { (slug, name) ->
                val ps = Data.problems.filter { p -> p.companies.any { it.slug == slug } }
                mapOf("slug" to slug, "name" to name, "count" to ps.size, "asks" to ps.sumOf { p -> p.companies.first { it.slug == slug }.asks })
            }.sortedByDescending { it["asks"] as Int }))
        }
        on("GET", "/actions/company-intel") { ok(intel(it)) }
        on("GET", "/actions/company-intel/model") { ok(intelModel(it)) }
        on("GET", "/actions/interview-frequency") { r ->
            val per = 20
            val all = Data.problems.sortedByDescending { it.asks }
            val page = r.qInt("page", 1).coerceAtLeast(1)
            val solved = Stats.solved()
            ok(mapOf("page" to page, "totalPages" to (all.size + per - 1) / per,
                "questions" to all.drop((page - 1) * per).take(per).map { p ->
                    Stats.row(p, solved) + mapOf("frequency" to p.asks, "companyCounts" to p.companies.associate { it.slug to it.asks },
                        // The companies that ask it, most reports first, and its reports in all.
                        "companies" to p.companies.sortedByDescending { it.asks }.map { mapOf("companySlug" to it.slug, "companyName" to Data.companyName(it.slug), "timesEncountered" to it.asks) },
                        "totalTimesEncountered" to p.asks)
                }))
        }
        on("GET", "/actions/interview-frequency/insights") { ok(insights()) }

        on("GET", "/actions/daily-items") { r ->
            val from = r.q("cursor")?.toIntOrNull() ?: 0
            val size = 14
            val solved = Stats.solved()
            val items = (from until from + size).map { back ->
                val d = Store.today().minusDays(back.toLong())
                val p = Stats.dailyFor(d)
                Stats.row(p, solved) + ("date" to d.toString())
            }
            ok(mapOf("items" to items, "nextCursor" to if (from + size < 60) (from + size).toString() else null))
        }
        on("GET", "/actions/contests") { r ->
            val now = Store.nowSec()
            val past = r.q("scope") == "past"
            val l = Data.contests.filter { if (past) it.startTime + it.duration <= now else it.startTime + it.duration > now }
                .let { if (past) it.sortedByDescending { c -> c.startTime } else it.sortedBy { c -> c.startTime } }
            ok(mapOf("items" to l.map { c -> mapOf("title" to c.title, "slug" to c.slug, "titleSlug" to c.slug, "startTime" to c.startTime, "duration" to c.duration, "type" to c.type) }))
        }
        // Other sites' contests from the data set: start times from the server's day, phase from the clock.
        on("GET", "/actions/library/contests") {
            val now = Store.nowSec()
            ok(mapOf("contests" to Data.siteContests.map { c ->
                val end = c.start + 60L * c.durationMin
                mapOf("id" to c.id, "platform" to c.platform, "title" to c.title, "start" to c.start, "durationMin" to c.durationMin, "url" to c.url,
                    "phase" to when { now < c.start -> "upcoming"; now < end -> "running"; else -> "past" })
            }.sortedBy { it["start"] as Long }))
        }
        on("GET", "/actions/contest/{slug}") { r ->
            val c = Data.contests.firstOrNull { it.slug == r.p("slug") } ?: notFound("contest ${r.p("slug")}")
            val solved = Stats.solved()
            val tried = Store.submissions.map { it["titleSlug"] }.toSet()
            ok(mapOf("title" to c.title, "slug" to c.slug, "startTime" to c.startTime, "duration" to c.duration, "type" to c.type,
                "questions" to c.questions.mapIndexed { i, s ->
                    val p = Data.problem(s)
                    mapOf("problemIndex" to "Q${i + 1}", "title" to p.title, "titleSlug" to p.slug, "difficulty" to p.difficulty,
                        "userStatus" to when (s) { in solved -> "AC"; in tried -> "TRIED"; else -> "NOT_STARTED" })
                }))
        }
        on("GET", "/actions/contest-rating-history") {
            val now = Store.nowSec()
            val history = Data.contests.filter { it.startTime + it.duration <= now }.sortedBy { it.startTime }.map { c ->
                val res = c.result
                mapOf("title" to c.title, "slug" to c.slug, "startTime" to c.startTime,
                    "rating" to (res?.get("rating")?.toString()?.toDoubleOrNull() ?: 0.0),
                    "ranking" to (res?.get("ranking")?.toString()?.toIntOrNull() ?: 0),
                    "problemsSolved" to (res?.get("problemsSolved")?.toString()?.toIntOrNull() ?: 0),
                    "totalProblems" to c.questions.size, "attended" to (res != null))
            }
            val taken = history.filter { it["attended"] == true }
            // The latest rating also stands at the top level, where the Contests page reads it.
            ok(mapOf("history" to history, "rating" to taken.lastOrNull()?.get("rating"), "current" to taken.lastOrNull()?.let {
                mapOf("rating" to it["rating"], "globalRanking" to it["ranking"], "attendedContestsCount" to taken.size)
            }))
        }

        on("GET", "/actions/rating-v2") { ok(ratingV2()) }
        on("GET", "/actions/learning-state") { ok(learningState(it.q("company"))) }
        on("GET", "/actions/analytics/{kind}") { r ->
            ok(when (r.p("kind")) {
                "overview" -> overview()
                "topics" -> mapOf("topics" to examTopics())
                "complexity" -> complexity()
                "rating-calibration" -> calibration()
                "revision-queue" -> mapOf("queue" to mistakes())
                else -> notFound("analytics ${r.p("kind")}")
            })
        }
        on("GET", "/actions/revision-queue") { r -> ok(revisionQueue(r)) }
        on("GET", "/actions/recommendations") { r -> ok(mapOf("recommendations" to Stats.recommendations(r.qInt("limit", 10)), "practiceRating" to Stats.practiceRating().roundToInt())) }
        on("GET", "/actions/profile") { ok(profile()) }
        on("GET", "/actions/dashboard") { ok(dashboard()) }
        on("GET", "/actions/coverage") { ok(coverage()) }
        on("GET", "/actions/home/summary") { ok(homeSummary()) }
        on("GET", "/actions/progress/export") { r -> ok(export(r)) }
        on("GET", "/actions/study-plan") { ok(studyPlan()) }
        on("GET", "/actions/priority-list") { ok(priorityList()) }
        on("GET", "/actions/focus-sessions") { r -> ok(focusSessions(r.qInt("limit", 50))) }

        on("GET", "/actions/all-clusters") { ok(mapOf("sectors" to clusters())) }
        on("GET", "/actions/gaps-clusters") { ok(mapOf("clusters" to gaps())) }
        on("GET", "/actions/embedding-projection") { ok(projection()) }

        on("GET", "/actions/library/profile") { ok(mapOf("platforms" to listOf(platformProfile()), "totals" to split(Stats.solved()))) }
        on("GET", "/actions/library/capabilities") {
            val acc = Store.submissions.count { it["status"] == "Accepted" }
            ok(mapOf("platforms" to listOf(mapOf("platform" to "lc", "id" to "lc", "name" to "LeetCode", "enabled" to true, "connected" to true,
                "you" to mapOf("solved" to Stats.solved().size, "submissions" to Store.submissions.size, "accepted" to acc,
                    "lastAt" to Store.submissions.maxOfOrNull { it["at"] as Long }?.let { Instant.ofEpochSecond(it).toString() }),
                "supported" to mapOf("realSubmit" to false, "historyImport" to true), "problems" to mapOf("total" to Data.problems.size)))))
        }
        on("GET", "/actions/library/platforms") {
            ok(mapOf("platforms" to listOf(mapOf("id" to "lc", "name" to "LeetCode", "short" to "LC", "urlTemplate" to "https://leetcode.com/problems/{slug}/", "enabled" to true))))
        }
        on("GET", "/actions/library/accounts") {
            ok(mapOf("accounts" to listOf(mapOf("platform" to "lc", "name" to "LeetCode", "connected" to true, "user" to "you",
                "since" to Data.today.minusDays(60).toString(), "canSubmit" to false, "canSync" to true, "pasteOnly" to false))))
        }
    }

    // ---- problems ------------------------------------------------------------------------------

    fun stripHtml(s: String) = s.replace(Regex("<[^>]+>"), "").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")

    private fun sub(s: Map<String, Any?>): Map<String, Any?> {
        val p = Data.bySlug[s["titleSlug"]]
        val at = s["at"] as Long
        return mapOf(
            "id" to s["id"], "titleSlug" to s["titleSlug"], "slug" to s["titleSlug"], "title" to p?.title, "difficulty" to p?.difficulty,
            "statusMsg" to s["status"], "status" to s["status"], "verdict" to s["status"], "accepted" to (s["status"] == "Accepted"),
            "lang" to s["lang"], "code" to s["code"], "runtime" to (s["runtimeMs"]?.let { "$it ms" }),
            "timestamp" to at, "submittedAt" to Instant.ofEpochSecond(at).toString(), "at" to at * 1000 /* the app reads a bare number here as epoch ms */, "platform" to "lc",
            "uid" to "lc:${s["titleSlug"]}", "via" to s["via"], "source" to "tracker",
        )
    }

    fun profileOf(p: Problem): Map<String, Any?> {
        val subs = Store.submissions.filter { it["titleSlug"] == p.slug }
        val solved = Stats.solved()
        return Stats.row(p, solved) + mapOf(
            "content" to p.statement, "statement" to stripHtml(p.statement), "examples" to p.examples, "hints" to p.hints,
            "topicTags" to p.topics.map { mapOf("name" to pretty(it), "slug" to it) },
            "companyAsks" to p.companies.map { mapOf("slug" to it.slug, "name" to Data.companyName(it.slug), "asks" to it.asks, "recency" to it.bucket) },
            "timesEncountered" to p.asks, "attempts" to subs.size, "lastSubmittedAt" to subs.maxOfOrNull { it["at"] as Long },
            "solveChance" to round2(Stats.solveChance(p.rating)), "similar" to p.similar,
        )
    }

    private fun starter(p: Problem, lang: String): Map<String, Any?> {
        val code = p.starter[lang] ?: p.starter[if (lang == "python") "python3" else "cpp"]!!
        val tc = p.examples.joinToString("\n") { e ->
            stripHtml((e as kotlinx.serialization.json.JsonObject)["input"].toString().trim('"')).replace("\\\"", "\"")
                .split(Regex(", (?=[a-zA-Z_]+ = )")).joinToString("\n") { it.substringAfter(" = ") }
        }
        return mapOf(
            "title" to p.title, "questionId" to p.id.toString(), "titleSlug" to p.slug, "difficulty" to p.difficulty,
            "content" to p.statement, "topicTags" to p.topics.map { mapOf("name" to pretty(it), "slug" to it) },
            "exampleTestcases" to tc, "hints" to p.hints, "examples" to p.examples, "code" to code, "lang" to lang,
            "langs" to p.starter.keys.toList(),
        )
    }

    /**
     * No judge runs here: a run answers "cannot run here", and a submit is recorded with the
     * verdict "Submitted" (it does not count as solved) and the same note.
     */
    private fun run(r: Req, submit: Boolean): Map<String, Any?> {
        val p = Data.problem(r.bStr("slug") ?: bad("slug is required"))
        val code = r.bStr("code").orEmpty()
        val lang = r.bStr("lang") ?: "cpp"
        if (code.isBlank()) bad("code is empty")
        val expected = p.examples.map { (it as kotlinx.serialization.json.JsonObject)["output"] }
        if (!submit) return mapOf("status" to "not_run", "status_msg" to "cannot run here", "statusMsg" to "cannot run here",
            "passed" to null, "total" to p.examples.size, "output" to null, "expected" to expected)
        val s = mutableMapOf<String, Any?>("id" to Store.id("sub"), "titleSlug" to p.slug, "status" to "Submitted", "lang" to lang, "code" to code,
            "runtimeMs" to null, "at" to Store.nowSec(), "via" to "app")
        Store.submissions += s
        return mapOf("status" to "submitted", "status_msg" to "cannot run here", "statusMsg" to "Submitted", "id" to s["id"],
            "passed" to null, "total" to p.examples.size, "expected" to expected, "runtime" to null, "memory" to null)
    }

    // ---- ratings and state ---------------------------------------------------------------------

    fun ratingV2(): Map<String, Any?> {
        val h = Stats.ratingHistory()
        val r = Stats.practiceRating()
        // Calibration: how well the chance model predicted the verdicts (Brier score over the walk).
        var brier = 0.0; var prev = 1200.0
        for ((i, s) in Stats.judged().withIndex()) {
            val p = Data.bySlug[s["titleSlug"]] ?: continue
            val e = Stats.solveChance(p.rating, prev)
            brier += (e - if (s["status"] == "Accepted") 1.0 else 0.0).let { it * it }
            prev = h.getOrNull(i)?.second ?: prev
        }
        val n = h.size
        return mapOf(
            "practiceRating" to r.roundToInt(), "practiceRatingExact" to round2(r),
            "predictionRating" to (r + 40 * ln(1.0 + Stats.solved().size)).roundToInt(),
            "eligibleSessionCount" to n, "gamesPlayed" to n,
            "calibration" to mapOf("practice" to mapOf("n" to n, "brier" to if (n > 0) round2(brier / n) else null)),
            "history" to h.map { (t, v) -> mapOf("at" to t, "practiceRating" to round2(v)) },
        )
    }

    fun learningState(company: String?): Map<String, Any?> {
        val pool = if (company.isNullOrBlank()) Data.problems else Data.problems.filter { p -> p.companies.any { it.slug == company } }
        val h = Stats.ratingHistory()
        val solved = Stats.solved()
        val my = Stats.practiceRating()
        return mapOf(
            "company" to company, "yourRating" to round2(my), "gamesPlayed" to h.size,
            "ratingHistory" to h.map { (t, v) -> mapOf("at" to t, "rating" to round2(v)) },
            "topics" to Stats.topics(pool),
            "readiness" to round2(pool.map { if (it.slug in solved) 1.0 else Stats.solveChance(it.rating, my) }.average()),
            "solved" to pool.count { it.slug in solved }, "total" to pool.size,
            "byDifficulty" to Stats.byDifficulty(pool),
            "scr" to Stats.scr(Store.submissions.toList()),
        )
    }

    private fun overview(): Map<String, Any?> {
        val subs = Store.submissions
        val acc = subs.count { it["status"] == "Accepted" }
        val exams = Store.exams.values.filter { it["status"] == "finished" }
        return mapOf(
            "submissions" to subs.size, "accepted" to acc, "acceptanceRate" to if (subs.isEmpty()) null else round2(acc.toDouble() / subs.size),
            "solved" to Stats.solved().size, "total" to Data.problems.size,
            "verdicts" to subs.groupingBy { it["status"] as String }.eachCount(),
            "languages" to subs.groupingBy { it["lang"] as String }.eachCount(),
            "exams" to mapOf("taken" to exams.size, "avgScore" to exams.mapNotNull { (it["score"] as? Number)?.toDouble() }.takeIf { it.isNotEmpty() }?.average()?.let(::round2)),
            "openMistakes" to mistakes().size,
        )
    }

    private fun complexity(): Map<String, Any?> {
        val solved = Stats.solved()
        val rows = Data.problems.groupBy { it.difficulty }.map { (d, ps) ->
            val mine = ps.filter { it.slug in solved }
            mapOf("difficulty" to d, "total" to ps.size, "solved" to mine.size,
                "avgRating" to ps.map { it.rating }.average().roundToInt(),
                "avgSolvedRating" to mine.map { it.rating }.takeIf { it.isNotEmpty() }?.average()?.roundToInt(),
                "avgAttempts" to mine.map { Stats.attempts(it.slug) }.takeIf { it.isNotEmpty() }?.average()?.let(::round2))
        }
        val judged = Stats.judged()
        return mapOf("byDifficulty" to rows, "hardestSolved" to Data.problems.filter { it.slug in solved }.maxByOrNull { it.rating }?.let { Stats.row(it, solved) },
            // The verdicts that speak to running time, and the solve record of the exams alone.
            "timeVerdictDistribution" to mapOf("counts" to mapOf(
                "within_time_limit" to judged.count { it["status"] == "Accepted" },
                "time_limit_exceeded" to judged.count { it["status"] == "Time Limit Exceeded" },
                "other_verdicts" to judged.count { it["status"] != "Accepted" && it["status"] != "Time Limit Exceeded" })),
            "scr" to Stats.scr(Exams.submissions()))
    }

    /**
     * Each topic with, over the exams' problems on it, the share accepted within the exam window
     * (correctness) and the share whose first judged try in the window was accepted (first-submit
     * reliability); null where no exam held the topic.
     */
    private fun examTopics(): List<Map<String, Any?>> {
        val inExams = Exams.submissions().filter { it["status"] != "Submitted" }
        val tried = Store.exams.values.flatMap { e -> Exams.verdicts(e).entries }
        return Stats.topics().map { t ->
            val mine = tried.filter { (slug, _) -> t["topic"] in Data.problem(slug).topics }
            val firsts = mine.map { it.key }.distinct().mapNotNull { slug -> inExams.firstOrNull { it["titleSlug"] == slug } }
            t + mapOf(
                "correctness" to mapOf("value" to mine.takeIf { it.isNotEmpty() }?.let { l -> round2(l.count { it.value == "Accepted" }.toDouble() / l.size) }),
                "firstSubmitReliability" to mapOf("value" to firsts.takeIf { it.isNotEmpty() }?.let { l -> round2(l.count { it["status"] == "Accepted" }.toDouble() / l.size) }),
            )
        }
    }

    /** Predicted chance against the actual first-try verdict, per attempted problem. */
    private fun calibration(): Map<String, Any?> {
        val first = Stats.judged().distinctBy { it["titleSlug"] }
        val my = Stats.practiceRating()
        val pts = first.mapNotNull { s ->
            val p = Data.bySlug[s["titleSlug"]] ?: return@mapNotNull null
            mapOf("titleSlug" to p.slug, "title" to p.title, "difficulty" to p.difficulty, "rating" to p.rating,
                "predicted" to round2(Stats.solveChance(p.rating, my)), "actual" to if (s["status"] == "Accepted") 1.0 else 0.0)
        }
        // The same problems as community rating against the practice rating you had at the first try, and how the two go together.
        val history = Stats.ratingHistory()
        val paired = pts.map { pt -> pt + mapOf("zerotracRating" to pt["rating"],
            "trackerRating" to round2(history.lastOrNull { it.first < (first.first { it["titleSlug"] == pt["titleSlug"] }["at"] as Long) }?.second ?: 1200.0)) }
        return mapOf("points" to paired, "n" to pts.size, "count" to pts.size,
            "correlation" to correlation(paired.map { (it["zerotracRating"] as Int).toDouble() }, paired.map { it["trackerRating"] as Double })?.let(::round2))
    }

    /** Pearson correlation, null for fewer than two points or a constant side. */
    private fun correlation(x: List<Double>, y: List<Double>): Double? {
        if (x.size < 2) return null
        val mx = x.average(); val my = y.average()
        val sxy = x.indices.sumOf { (x[it] - mx) * (y[it] - my) }
        val sxx = x.sumOf { (it - mx) * (it - mx) }; val syy = y.sumOf { (it - my) * (it - my) }
        return if (sxx == 0.0 || syy == 0.0) null else sxy / kotlin.math.sqrt(sxx * syy)
    }

    /** Open mistake cards: problems with a failed submission, with the verdict as the reason. */
    fun mistakes(): List<Map<String, Any?>> {
        val solved = Stats.solved()
        return Stats.judged().filter { it["status"] != "Accepted" }.groupBy { it["titleSlug"] as String }.map { (slug, fails) ->
            val p = Data.problem(slug)
            val last = fails.maxByOrNull { it["at"] as Long }!!
            mapOf("id" to "mistake-$slug", "status" to "open", "titleSlug" to slug, "title" to p.title,
                "skill" to pretty(p.topics.first()), "priority" to if (slug in solved) "low" else "high",
                "reason" to "${last["status"]} in ${last["lang"]}" + if (slug in solved) ", solved later" else ", not solved yet",
                "preventionRule" to p.hints.firstOrNull().orEmpty(), "at" to last["at"])
        }
    }

    private fun revisionQueue(r: Req): Map<String, Any?> {
        // Spaced review: a solved problem comes due 1, 3, 7, 14, 30 days after its last accepted
        // submission, one step further for each accepted submission.
        val steps = listOf(1L, 3L, 7L, 14L, 30L)
        val now = Store.nowSec()
        val items = Stats.accepted().groupBy { it["titleSlug"] as String }.map { (slug, acc) ->
            val last = acc.maxOf { it["at"] as Long }
            val due = last + steps[(acc.size - 1).coerceAtMost(steps.size - 1)] * DAY
            Stats.row(Data.problem(slug)) + mapOf("lastSolvedAt" to last, "dueAt" to due, "due" to (due <= now), "reviews" to acc.size,
                "overdueDays" to ((now - due) / DAY).coerceAtLeast(0))
        }.let { l -> if (r.q("view") == "due") l.filter { it["due"] == true } else l }.sortedBy { it["dueAt"] as Long }
        return mapOf("items" to items.take(r.qInt("limit", 100)), "total" to items.size)
    }

    fun profile(): Map<String, Any?> {
        val solvedAt = Stats.solvedAt()
        val now = Store.nowSec()
        val (cur, best) = Stats.streaks()
        val total = solvedAt.size
        val bd = Stats.byDifficulty()
        val score = ((bd.getValue("EASY")["solved"]!! * 1 + bd.getValue("MEDIUM")["solved"]!! * 3 + bd.getValue("HARD")["solved"]!! * 6) * 100.0 /
            (bd.getValue("EASY")["total"]!! * 1 + bd.getValue("MEDIUM")["total"]!! * 3 + bd.getValue("HARD")["total"]!! * 6)).roundToInt()
        val grade = when { score >= 80 -> "A"; score >= 60 -> "B"; score >= 40 -> "C"; score >= 20 -> "D"; else -> "E" }
        val label = when (grade) { "A" -> "interview ready"; "B" -> "strong"; "C" -> "building"; "D" -> "getting started"; else -> "new" }
        val perDay = Store.submissions.groupingBy { Stats.day(it["at"] as Long) }.eachCount()
        val cells = (0 until 84).map { back -> Store.today().minusDays((83 - back).toLong()) }.map { d -> mapOf("date" to d.toString(), "count" to (perDay[d] ?: 0)) }
        val weak = Stats.topics().filter { (it["total"] as Int) >= 2 }.take(3).map { it["name"] }
        return mapOf(
            "grade" to grade, "label" to label, "score" to score,
            "narrative" to "$total of ${Data.problems.size} problems solved. Weakest topics: ${weak.joinToString(", ")}.",
            // The headline figures and this month's solved line, as the stats overview reads them.
            "solved" to total, "streak" to cur, "solvedRolling30" to solvedAt.values.count { it >= now - 30 * DAY },
            "solvedThisMonth" to solvedAt.values.count { Stats.day(it) >= Store.today().withDayOfMonth(1) },
            // From the eve of the month's first day (its starting count) to today.
            "history" to (0..Store.today().dayOfMonth).map { d -> Store.today().withDayOfMonth(1).minusDays(1).plusDays(d.toLong()) }.map { d ->
                mapOf("date" to d.toString(), "solvedCount" to solvedAt.values.count { Stats.day(it) <= d })
            },
            "patternCoveragePct" to round2(Stats.topics().count { (it["solved"] as Int) > 0 }.toDouble() / Stats.topics().size),
            // The score's weighted parts (Easy ×1, Medium ×3, Hard ×6) and each topic's solved count against its size.
            "components" to listOf("EASY" to 1, "MEDIUM" to 3, "HARD" to 6).map { (d, w) ->
                mapOf("label" to "${d.lowercase().replaceFirstChar(Char::uppercase)} ×$w", "score" to round2(bd.getValue(d)["solved"]!!.toDouble() / maxOf(1, bd.getValue(d)["total"]!!)))
            },
            "coreTopics" to Stats.topics().sortedByDescending { it["total"] as Int }.map { mapOf("label" to it["name"], "solved" to it["solved"], "available" to it["total"]) },
            // Problems with failed verdicts, most failures first, and problems tried but never accepted.
            "mostFumbled" to Stats.judged().filter { it["status"] != "Accepted" }.groupingBy { it["titleSlug"] as String }.eachCount()
                .entries.sortedByDescending { it.value }.mapNotNull { (slug, n) -> Data.bySlug[slug]?.let { Stats.row(it) + ("failedSubmissions" to n) } },
            "stuckProblems" to Store.submissions.map { it["titleSlug"] as String }.distinct().filter { it !in solvedAt }
                .mapNotNull { slug -> Data.bySlug[slug]?.let { Stats.row(it) + ("attempts" to Stats.attempts(slug)) } },
            "totals" to mapOf("solved" to total, "attempted" to Store.submissions.map { it["titleSlug"] }.toSet().size, "last7" to solvedAt.values.count { it >= now - 7 * DAY },
                "last30" to solvedAt.values.count { it >= now - 30 * DAY }, "byDifficulty" to bd, "submissions" to Store.submissions.size),
            "activity" to mapOf("currentStreak" to cur, "longestStreak" to best, "totalActiveDays" to Stats.activeDays().size, "cells" to cells),
            "roundReadiness" to listOf("phone screen" to listOf("Easy", "Medium"), "onsite" to listOf("Medium", "Hard")).map { (round, ds) ->
                val pool = Data.problems.filter { it.difficulty in ds }
                val readiness = round2(pool.map { if (it.slug in solvedAt) 1.0 else Stats.solveChance(it.rating) }.average())
                // "score" and "label" are what the overview and profile pages show of a round.
                mapOf("round" to round, "readiness" to readiness, "score" to readiness,
                    "label" to when { readiness >= 0.7 -> "ready"; readiness >= 0.4 -> "almost"; else -> "not yet" })
            },
        )
    }

    private fun dashboard(): Map<String, Any?> {
        val today = Store.today()
        val daily = Stats.dailyFor(today)
        val solved = Stats.solved()
        val (cur, best) = Stats.streaks()
        val due = (revisionQueue(Req("GET", "", mapOf("view" to "due"), null, ByteArray(0)) { null })["items"] as List<*>)
        return mapOf(
            "date" to today.toString(), "daily" to Stats.row(daily, solved),
            "solvedToday" to Stats.solvedAt().values.count { Stats.day(it) == today },
            "streak" to mapOf("current" to cur, "longest" to best),
            "revisionDue" to due.size, "due" to due.take(5),
            "recommendations" to Stats.recommendations(5),
            // The topic to learn today: the least mastered one that still has problems to solve.
            "learn" to Stats.topics().filter { (it["solved"] as Int) < (it["total"] as Int) }.minByOrNull { it["mastery"] as Double }?.let {
                mapOf("topic" to it["topic"], "topicTitle" to it["name"], "solvedCount" to it["solved"], "totalCount" to it["total"])
            },
            "practiceRating" to Stats.practiceRating().roundToInt(),
            "activePractice" to Store.activePractice?.let { Store.practice[it] }?.let { Practice.session(it) },
            "upcomingContest" to Data.contests.filter { it.startTime > Store.nowSec() }.minByOrNull { it.startTime }?.let {
                mapOf("title" to it.title, "slug" to it.slug, "startTime" to it.startTime)
            },
        )
    }

    private fun coverage(): Map<String, Any?> {
        val solved = Stats.solved()
        val byTopic = Data.problems.flatMap { p -> p.topics.map { it to p } }.groupBy({ it.first }, { it.second })
        return mapOf(
            "solved" to solved.size, "total" to Data.problems.size, "pct" to round2(solved.size * 100.0 / Data.problems.size),
            "topics" to byTopic.map { (t, ps) -> mapOf("topic" to t, "name" to pretty(t), "solved" to ps.count { it.slug in solved }, "total" to ps.size) }
                .sortedByDescending { it["total"] as Int },
            "companies" to Data.companyNames.map { (slug, name) ->
                val ps = Data.problems.filter { p -> p.companies.any { it.slug == slug } }
                val asked = ps.sumOf { p -> p.companies.first { it.slug == slug }.asks }
                val covered = ps.filter { it.slug in solved }.sumOf { p -> p.companies.first { it.slug == slug }.asks }
                mapOf("slug" to slug, "name" to name, "solved" to ps.count { it.slug in solved }, "total" to ps.size,
                    "askWeightedPct" to if (asked == 0) 0.0 else round2(covered * 100.0 / asked))
            }.sortedByDescending { it["askWeightedPct"] as Double },
        )
    }

    private fun split(slugs: Set<String>): Map<String, Int> {
        val ps = Data.problems.filter { it.slug in slugs }
        return mapOf("Easy" to ps.count { it.difficulty == "Easy" }, "Medium" to ps.count { it.difficulty == "Medium" },
            "Hard" to ps.count { it.difficulty == "Hard" }, "total" to ps.size)
    }

    private fun platformProfile(): Map<String, Any?> {
        val (cur, best) = Stats.streaks()
        val lastDay = Stats.activeDays().maxOrNull()
        return mapOf("id" to "lc", "platform" to "lc", "name" to "LeetCode", "solved" to split(Stats.solved()),
            "catalog" to split(Data.bySlug.keys), "connected" to true, "user" to "you", "canSync" to true, "canSubmit" to false,
            "streak" to mapOf("current" to cur, "longest" to best, "lastDay" to lastDay?.toString()))
    }

    private fun homeSummary(): Map<String, Any?> {
        val today = Store.today()
        val n = Stats.solvedAt().values.count { Stats.day(it) == today }
        val (cur, best) = Stats.streaks()
        val due = Stats.accepted().map { it["titleSlug"] }.distinct().size
        return mapOf("solvedToday" to n, "solvedTodayByPlatform" to mapOf("lc" to n), "streak" to mapOf("current" to cur, "longest" to best),
            "revisionDue" to (revisionQueue(Req("GET", "", mapOf("view" to "due"), null, ByteArray(0)) { null })["total"] ?: 0), "tracked" to due)
    }

    private fun export(r: Req): Map<String, Any?> {
        val all = linkedMapOf<String, Any?>(
            "stats" to profile(), "dashboard" to dashboard(), "bySite" to listOf(platformProfile()), "learningState" to learningState(null),
            "ratingV2" to ratingV2(), "ratingHistory" to Stats.ratingHistory().map { (t, v) -> mapOf("at" to t, "rating" to round2(v)) },
            "revisionQueue" to revisionQueue(Req("GET", "", emptyMap(), null, ByteArray(0)) { null }),
            "patterns" to Stats.topics(), "studyPlan" to studyPlan(), "goals" to studyPlan()["meta"],
            "recentSubmissions" to Store.submissions.sortedByDescending { it["at"] as Long }.take(30).map { sub(it) },
        )
        val want = r.qList("sections")
        val keys = mapOf("overview" to listOf("stats", "dashboard"), "bySite" to listOf("bySite"), "skillTree" to listOf("learningState"),
            "rating" to listOf("ratingV2", "ratingHistory"), "revision" to listOf("revisionQueue"), "patterns" to listOf("patterns"),
            "studyPlan" to listOf("studyPlan"), "goals" to listOf("goals"), "submissions" to listOf("recentSubmissions"))
        val picked = if (want.isEmpty()) all else all.filterKeys { k -> want.any { k in (keys[it] ?: emptyList()) } }
        return mapOf("exportedAt" to Instant.now().toString(), "sections" to picked, "errors" to emptyMap<String, String>())
    }

    /** A week-by-week plan over the sectors, weakest first, with the unsolved problems as suggestions. */
    private fun studyPlan(): Map<String, Any?> {
        val solved = Stats.solved()
        val my = Stats.practiceRating()
        val sectors = Data.problems.groupBy { it.sector }.entries.sortedBy { (_, ps) -> ps.count { it.slug in solved }.toDouble() / ps.size }
        // Weakest sectors first, two per week; each sector is one block of the week.
        val weeks = sectors.chunked(2).mapIndexed { i, ch ->
            val ps = ch.flatMap { it.value }
            val blocks = ch.map { (sector, bps) ->
                val done = bps.count { it.slug in solved }
                mapOf("id" to "w${i + 1}-$sector", "title" to (Data.sectors[sector] ?: sector),
                    "done" to (done == bps.size), "solvedCount" to done, "problemCount" to bps.size,
                    "why" to "${(done * 100.0 / bps.size).roundToInt()}% of ${Data.sectors[sector] ?: sector} solved, among your weakest sectors.",
                    "problems" to bps.sortedBy { it.rating }.map { Stats.row(it, solved) })
            }
            mapOf("n" to i + 1, "title" to ch.joinToString(" + ") { Data.sectors[it.key] ?: it.key }, "hours" to ps.size * 1,
                "checkpoint" to "Solve ${ps.filter { it.difficulty != "Easy" }.maxByOrNull { it.rating }?.title ?: ps.first().title} without hints",
                "blocksDone" to blocks.count { it["done"] == true }, "blocksTotal" to blocks.size,
                "blocks" to blocks)
        }
        val current = weeks.firstOrNull { (it["blocksDone"] as Int) < (it["blocksTotal"] as Int) }?.get("n") ?: weeks.size
        // The companies asked most often, each with its problems and the chance to pass an
        // interview drawn from them at the current rating.
        val hotlists = Data.companyNames.keys.map { c -> c to Data.problems.filter { p -> p.companies.any { it.slug == c } } }
            .filter { it.second.isNotEmpty() }
            .sortedByDescending { (c, ps) -> ps.sumOf { p -> p.companies.filter { it.slug == c }.sumOf { it.asks } } }
            .take(3).map { (c, ps) ->
                mapOf("company" to Data.companyNames[c], "slug" to c,
                    "passEstimate" to "${(ps.map { if (it.slug in solved) 1.0 else Stats.solveChance(it.rating, my) }.average() * 100).roundToInt()}%",
                    "problems" to ps.sortedByDescending { p -> p.companies.first { it.slug == c }.asks }.map { Stats.row(it, solved) })
            }
        return mapOf(
            "meta" to mapOf("title" to "${weeks.size}-week interview plan", "summary" to "Weakest sectors first, two per week.",
                "hoursPerWeek" to "6", "graduationTargets" to listOf("practice rating 1700", "all Medium problems solved")),
            "progress" to mapOf("solvedProblems" to solved.size, "totalProblems" to Data.problems.size),
            "currentWeek" to current, "weeks" to weeks, "hotlists" to hotlists,
            "suggestions" to Stats.recommendations(8).map { it + ("done" to false) },
        )
    }

    /**
     * Unsolved problems ranked by how often companies ask them: high when asked 30 times or more
     * or by two companies lately, mid from 10 asks, else low. The confidence grows with the
     * number of companies reporting the problem.
     */
    private fun priorityList(): Map<String, Any?> {
        val solved = Stats.solved()
        val items = Data.problems.filter { it.slug !in solved }.sortedByDescending { it.asks }.map { p ->
            val recent = p.companies.count { it.bucket == 1 }
            val priority = when { p.asks >= 30 || recent >= 2 -> "high"; p.asks >= 10 -> "mid"; else -> "low" }
            Stats.row(p, solved) + mapOf("priority" to priority, "asks" to p.asks, "companyCount" to p.companies.size,
                "recent" to recent, "confidence" to round2(minOf(1.0, p.companies.size / 5.0)))
        }
        return mapOf("list" to items, "unsolved" to items.size)
    }

    /** Focus sessions: runs of submissions less than an hour apart. */
    private fun focusSessions(limit: Int): Map<String, Any?> {
        val out = ArrayList<MutableMap<String, Any?>>()
        for (s in Store.submissions.sortedBy { it["at"] as Long }) {
            val at = s["at"] as Long
            val cur = out.lastOrNull()
            if (cur != null && at - (cur["end"] as Long) < 3600) {
                cur["end"] = at; cur["submissions"] = (cur["submissions"] as Int) + 1
                (cur["problems"] as MutableSet<Any?>).add(s["titleSlug"])
            } else out += mutableMapOf("start" to at, "end" to at, "submissions" to 1, "problems" to linkedSetOf(s["titleSlug"]))
        }
        return mapOf("items" to out.reversed().take(limit).mapIndexed { i, m ->
            m + mapOf("id" to "focus-${out.size - i}", "minutes" to (((m["end"] as Long) - (m["start"] as Long)) / 60 + 15))
        })
    }

    private fun clusters(): List<Map<String, Any?>> {
        val solved = Stats.solved()
        return Data.sectors.map { (id, name) ->
            val ps = Data.problems.filter { it.sector == id }
            val topics = ps.flatMap { it.topics }.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.take(4).map { it.key }
            val done = ps.count { it.slug in solved }
            mapOf("sectorId" to id, "sectorName" to name, "slug" to id, "name" to name, "total" to ps.size,
                "solved" to done, "unsolved" to ps.size - done, "topics" to topics,
                "solvedCount" to done, "totalCount" to ps.size, "unsolvedCount" to ps.size - done,
                "sectorDescription" to topics.joinToString(", ") { pretty(it) })
        }
    }

    /**
     * Sectors with problems left, most neglected first: the score is the unsolved share weighted by
     * how often the unsolved problems are asked; the chain is the unsolved problems, easiest first.
     */
    private fun gaps(): List<Map<String, Any?>> {
        val solved = Stats.solved()
        val maxAsks = Data.problems.maxOf { it.asks }.coerceAtLeast(1)
        return clusters().mapNotNull { c ->
            val chain = Data.problems.filter { it.sector == c["sectorId"] && it.slug !in solved }.sortedBy { it.rating }
            if (chain.isEmpty()) return@mapNotNull null
            val total = c["totalCount"] as Int
            val score = round2(chain.size.toDouble() / total * (0.5 + 0.5 * chain.map { it.asks }.average() / maxAsks))
            val row = { p: Problem -> mapOf("title" to p.title, "difficulty" to p.difficulty, "titleSlug" to p.slug, "zerotracRating" to p.rating) }
            mapOf("sectorId" to c["sectorId"], "sectorName" to c["sectorName"], "sectorDescription" to c["sectorDescription"],
                "totalInSector" to total, "unsolvedInSector" to chain.size, "score" to score,
                "leader" to row(chain.first()), "chain" to chain.map(row))
        }.sortedByDescending { it["score"] as Double }
    }

    /**
     * A random projection of each problem's topic set: every topic gets a fixed pseudo-random
     * direction, a problem sits at the mean of its topics' directions plus a small per-slug offset.
     */
    private fun projection(): Map<String, Any?> {
        val solved = Stats.solved()
        fun dir(seed: String): DoubleArray {
            val rnd = java.util.Random(seed.hashCode().toLong())
            val v = DoubleArray(3) { rnd.nextGaussian() }
            val n = sqrt(v.sumOf { it * it })
            return DoubleArray(3) { v[it] / n }
        }
        return mapOf("space" to "topics", "points" to Data.problems.map { p ->
            val ds = p.topics.map { dir(it) } + listOf(dir(p.sector), dir(p.sector))
            val j = dir(p.slug)
            val c = DoubleArray(3) { k -> ds.sumOf { it[k] } / ds.size + j[k] * 0.08 }
            mapOf("titleSlug" to p.slug, "title" to p.title, "difficulty" to p.difficulty, "sector" to p.sector,
                "solved" to (p.slug in solved), "topicTags" to p.topics, "xy" to listOf(round2(c[0]), round2(c[1])),
                "xyz" to c.map { round2(it) }, "zerotracRating" to p.rating, "encounters" to p.asks)
        })
    }

    // ---- interview intel -----------------------------------------------------------------------

    private val windowLabels = mapOf(1 to "last 30 days", 2 to "last 3 months", 3 to "last 6 months", 4 to "older")

    private fun intelPool(r: Req): Triple<List<String>, List<Int>, List<Problem>> {
        val companies = r.qList("companies")
        val buckets = r.qList("recency").mapNotNull { it.toIntOrNull() }
        val pool = Data.problems.filter { p ->
            p.companies.any { (companies.isEmpty() || it.slug in companies) && (buckets.isEmpty() || it.bucket in buckets) }
        }
        return Triple(companies, buckets, pool)
    }

    private fun enc(p: Problem, companies: List<String>, buckets: List<Int>) =
        p.companies.filter { (companies.isEmpty() || it.slug in companies) && (buckets.isEmpty() || it.bucket in buckets) }.sumOf { it.asks }

    private fun intel(r: Req): Map<String, Any?> {
        val (companies, buckets, pool0) = intelPool(r)
        val solved = Stats.solved()
        var pool = pool0
        val diffs = r.qList("difficulty")
        if (diffs.isNotEmpty()) pool = pool.filter { it.difficulty in diffs }
        val topicsF = r.qList("topics")
        if (topicsF.isNotEmpty()) pool = pool.filter { p -> topicsF.any { it in p.topics } }
        when (r.q("status")) { "solved" -> pool = pool.filter { it.slug in solved }; "unsolved" -> pool = pool.filter { it.slug !in solved } }
        r.q("acMin")?.toDoubleOrNull()?.let { m -> pool = pool.filter { it.acceptance >= m } }
        r.q("acMax")?.toDoubleOrNull()?.let { m -> pool = pool.filter { it.acceptance <= m } }
        val totalEnc = pool.sumOf { enc(it, companies, buckets) }.coerceAtLeast(1)
        val allEnc = Data.problems.sumOf { it.asks }.coerceAtLeast(1)
        val topicRows = pool.flatMap { p -> p.topics.map { it to p } }.groupBy({ it.first }, { it.second }).map { (t, ps) ->
            val e = ps.sumOf { enc(it, companies, buckets) }
            val share = e * 100.0 / totalEnc
            val base = Data.problems.filter { t in it.topics }.sumOf { it.asks } * 100.0 / allEnc
            mapOf("topic" to t, "enc" to e, "count" to ps.size, "shareEnc" to round2(share), "liftEnc" to if (base > 0) round2(share / base) else null,
                "solved" to ps.count { it.slug in solved })
        }.sortedByDescending { it["enc"] as Int }
        val questions = pool.sortedByDescending { enc(it, companies, buckets) }
        val focus = r.q("focusTopic")
        val days = r.qInt("days", 10).coerceIn(1, 30)
        val perDay = r.qInt("perDay", 4).coerceIn(1, 10)
        val planPool = questions.filter { it.slug !in solved && (focus == null || focus in it.topics) }
        val plan = planPool.chunked(perDay).take(days).mapIndexed { i, ps ->
            mapOf("day" to i + 1, "themes" to ps.flatMap { it.topics }.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.take(2).map { it.key },
                "problems" to ps.map { mapOf("id" to it.id, "title" to it.title, "titleSlug" to it.slug, "difficulty" to it.difficulty) })
        }
        val scope = if (companies.isEmpty()) "All companies" else companies.joinToString(", ") { Data.companyName(it) }
        val window = if (buckets.isEmpty()) "all time" else buckets.sorted().joinToString(", ") { windowLabels[it] ?: "window $it" }
        val limit = r.qInt("limit", 80)
        val hist = questions.groupBy { (it.acceptance / 10).toInt() * 10 }.toSortedMap().map { (b, ps) -> listOf(b, ps.size) }
        val findings = buildList {
            topicRows.firstOrNull()?.let { add(mapOf("text" to "${pretty(it["topic"] as String)} carries ${it["shareEnc"]}% of the reports.")) }
            val hard = questions.count { it.difficulty == "Hard" }
            add(mapOf("text" to "$hard of ${questions.size} asked questions are Hard."))
            add(mapOf("text" to "You have solved ${questions.count { it.slug in solved }} of them."))
        }
        return mapOf(
            "scopeLabel" to scope, "windowLabel" to window,
            "summary" to mapOf("questions" to questions.size, "enc" to totalEnc, "solved" to questions.count { it.slug in solved },
                "byDifficulty" to questions.groupingBy { it.difficulty }.eachCount()) + profile(questions) { enc(it, companies, buckets) },
            // The same measures over every tagged question of the catalog, for comparison.
            "baseline" to profile(Data.problems.filter { it.asks > 0 }) { it.asks },
            "points" to questions.map { listOf(it.acceptance, enc(it, companies, buckets)) },
            "histogram" to hist,
            "topics" to topicRows, "findings" to findings, "plan" to mapOf("days" to plan),
            "questions" to if (r.q("pointsOnly") == "1") emptyList() else questions.take(limit).map { p ->
                Stats.row(p, solved) + mapOf("enc" to enc(p, companies, buckets),
                    "companies" to p.companies.filter { companies.isEmpty() || it.slug in companies }.map { listOf(it.slug, it.asks) })
            },
        )
    }

    /** The measures the intel cards and histograms read for [ps], each question weighted by its asks [w]. */
    private fun profile(ps: List<Problem>, w: (Problem) -> Int): Map<String, Any?> {
        fun median(v: List<Double>) = v.sorted().let { if (it.isEmpty()) null else it[it.size / 2] }
        fun pts(v: (Problem) -> Number) = ps.map { listOf(v(it), w(it)) }
        return mapOf(
            "questions" to ps.size, "encounters" to ps.sumOf(w),
            "difficulty" to listOf("Easy", "Medium", "Hard").associateWith { d ->
                ps.filter { it.difficulty == d }.let { l -> mapOf("q" to l.size, "enc" to l.sumOf(w)) } },
            "medianId" to median(ps.map { it.id.toDouble() }), "medianAcRate" to median(ps.map { it.acceptance }),
            "pctIdOver2000" to if (ps.isEmpty()) null else round2(ps.count { it.id > 2000 } * 100.0 / ps.size),
            "medianContestRating" to median(ps.filter { it.rating > 0 }.map { it.rating.toDouble() }), "ratedCount" to ps.count { it.rating > 0 },
            // The newest window each question was reported in.
            "recency" to ps.groupingBy { p -> p.companies.minOf { it.bucket }.toString() }.eachCount().mapValues { mapOf("q" to it.value) },
            "points" to mapOf("id" to pts { it.id }, "ac" to pts { it.acceptance }, "rating" to ps.filter { it.rating > 0 }.map { listOf(it.rating, w(it)) }),
        )
    }

    /** Which share of the catalog is asked, and how concentrated the asks are. */
    private fun intelModel(r: Req): Map<String, Any?> {
        val t0 = System.nanoTime()
        val (companies, buckets, _) = intelPool(r)
        val minAsks = r.qInt("minAsks", 2).coerceIn(1, 10)
        val asked = Data.problems.filter { enc(it, companies, buckets) >= minAsks }
        val base = asked.size.toDouble() / Data.problems.size
        val sorted = asked.sortedByDescending { enc(it, companies, buckets) }
        val total = sorted.sumOf { enc(it, companies, buckets) }.coerceAtLeast(1)
        var run = 0
        val coverage = sorted.mapIndexed { i, p -> run += enc(p, companies, buckets); mapOf("n" to i + 1, "pct" to round2(run * 100.0 / total)) }
        fun nFor(pct: Double) = coverage.firstOrNull { (it["pct"] as Double) >= pct }?.get("n")
        fun quart(v: List<Double>) = if (v.isEmpty()) null else v.sorted().let { s -> mapOf("p25" to s[s.size / 4], "p50" to s[s.size / 2], "p75" to s[(s.size * 3) / 4]) }
        val bands = listOf("Easy", "Medium", "Hard")
        val heatRows = Data.problems.flatMap { it.topics }.toSet().sorted().map { t ->
            mapOf("label" to pretty(t), "cells" to bands.map { d ->
                val ps = Data.problems.filter { t in it.topics && it.difficulty == d }
                mapOf("n" to ps.size, "rate" to if (ps.isEmpty()) 0.0 else round2(ps.count { it in asked }.toDouble() / ps.size))
            })
        }.filter { row -> (row["cells"] as List<Map<String, Any?>>).sumOf { it["n"] as Int } >= 2 }
        val topicShares = asked.flatMap { it.topics }.groupingBy { it }.eachCount().values.map { it.toDouble() / asked.size.coerceAtLeast(1) }
        val entropy = -topicShares.filter { it > 0 }.sumOf { it * ln(it) }
        return mapOf(
            "meta" to mapOf("scope" to if (companies.isEmpty()) "all companies" else companies.joinToString(", ") { Data.companyName(it) },
                "computeMs" to (System.nanoTime() - t0) / 1_000_000, "catalogSize" to Data.problems.size, "minAsks" to minAsks,
                "askedQuestions" to asked.size, "baseRate" to round2(base), "window" to (r.q("recency") ?: "")),
            "caveats" to listOf(mapOf("text" to "The catalog has only ${Data.problems.size} problems, so every rate is rough.")),
            "profile" to mapOf("overall" to mapOf("ac" to quart(asked.map { it.acceptance }), "catalogAc" to quart(Data.problems.map { it.acceptance }),
                "id" to quart(asked.map { it.id.toDouble() }), "rating" to quart(asked.map { it.rating.toDouble() }))),
            "mix" to mapOf("difficulty" to bands.associateWith { d -> asked.count { it.difficulty == d } }),
            "predictability" to mapOf("level" to if (asked.size < 10) "low" else "medium", "questionsFor50" to nFor(50.0), "questionsFor80" to nFor(80.0),
                "topicEntropy" to round2(entropy), "topicMixStability" to null, "difficultyMixStability" to null, "coverage" to coverage),
            "coverage" to coverage,
            "heat" to mapOf("bands" to bands, "rows" to heatRows),
            "rows" to bands.map { d ->
                val ps = Data.problems.filter { it.difficulty == d }
                val hits = ps.count { it in asked }
                val rate = if (ps.isEmpty()) 0.0 else hits.toDouble() / ps.size
                val se = if (ps.isEmpty()) 0.0 else sqrt(rate * (1 - rate) / ps.size)
                mapOf("label" to d, "rate" to round2(rate), "lo" to round2((rate - 1.96 * se).coerceAtLeast(0.0)), "hi" to round2((rate + 1.96 * se).coerceAtMost(1.0)), "hits" to hits, "n" to ps.size)
            },
            "pairs" to pairs(asked),
            "model" to mapOf("error" to "too few questions to fit a model"),
        )
    }

    private fun pairs(asked: List<Problem>): List<Map<String, Any?>> {
        val n = asked.size.toDouble().coerceAtLeast(1.0)
        val topics = asked.flatMap { it.topics }.groupingBy { it }.eachCount().filter { it.value >= 2 }.keys.sorted()
        return topics.flatMapIndexed { i, a -> topics.drop(i + 1).map { b -> a to b } }.mapNotNull { (a, b) ->
            val both = asked.count { a in it.topics && b in it.topics }
            if (both < 2) return@mapNotNull null
            val pa = asked.count { a in it.topics } / n
            val pb = asked.count { b in it.topics } / n
            mapOf("pair" to "${pretty(a)} + ${pretty(b)}", "n" to both, "share" to round2(both / n), "lift" to round2((both / n) / (pa * pb)))
        }.sortedByDescending { it["lift"] as Double }.take(10)
    }

    private fun insights(): Map<String, Any?> {
        val solved = Stats.solved()
        val recent = Data.problems.filter { p -> p.companies.any { it.bucket == 1 } }.sortedByDescending { p -> p.companies.filter { it.bucket == 1 }.sumOf { it.asks } }
        val asked = Data.problems.filter { it.companies.isNotEmpty() }
        val left = asked.filter { it.slug !in solved }
        val my = Stats.practiceRating()
        fun odds(ps: List<Problem>) = ps.map { Stats.solveChance(it.rating, my) }.takeIf { it.isNotEmpty() }?.average()?.let(::round2)
        return mapOf(
            "hotNow" to recent.take(10).map { Stats.row(it, solved) + ("recentAsks" to it.companies.filter { c -> c.bucket == 1 }.sumOf { c -> c.asks }) },
            "topCompanies" to Data.companyNames.keys.map { c -> c to Data.problems.sumOf { p -> p.companies.filter { it.slug == c }.sumOf { it.asks } } }
                .sortedByDescending { it.second }.map { (c, n) -> mapOf("slug" to c, "name" to Data.companyName(c), "asks" to n) },
            "topTopics" to Data.problems.flatMap { p -> p.topics.map { it to p.asks } }.groupBy({ it.first }, { it.second })
                .map { (t, l) -> mapOf("topic" to t, "name" to pretty(t), "asks" to l.sum()) }.sortedByDescending { it["asks"] as Int }.take(10),
            "unsolvedMostAsked" to Data.problems.filter { it.slug !in solved }.sortedByDescending { it.asks }.take(10).map { Stats.row(it, solved) },
            // Asked questions by the most recent window a company asked them in, solved or not.
            "recency" to windowLabels.keys.associate { b ->
                val ps = asked.filter { p -> p.companies.any { it.bucket == b } }
                "$b" to mapOf("solved" to ps.count { it.slug in solved }, "unsolved" to ps.count { it.slug !in solved })
            },
            "recencyLabels" to windowLabels.entries.associate { (b, l) -> "$b" to l.replaceFirstChar(Char::uppercase) },
            // The chance of solving each asked question still open, at the practice rating.
            "difficulty" to mapOf("remaining" to left.size, "odds" to odds(left), "expected" to left.sumOf { Stats.solveChance(it.rating, my) }.roundToInt()),
            "difficultyBands" to listOf("Easy", "Medium", "Hard").associateWith { d ->
                left.filter { it.difficulty == d }.let { mapOf("remaining" to it.size, "odds" to odds(it)) }
            },
        )
    }

    fun todayStart(): Long = LocalDate.now(ZoneOffset.UTC).atStartOfDay().toEpochSecond(ZoneOffset.UTC)
}
