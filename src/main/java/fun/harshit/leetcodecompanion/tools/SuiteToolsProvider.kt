/*
 * Answers cross-app requests made through ContentProvider.call() and serves nothing through the
 * URI-based query, insert, update, delete or type methods. call() dispatches four method names:
 * "list" and "describe" read the Registry built from the fixed tool table, "watch_status" answers
 * from a short-lived device cache, and "run" passes a tool name and a JSON argument string to
 * Registry.run. Each handler takes an Args value and returns plain text, usually built from one
 * tracker request made through net(), which blocks on the IO dispatcher and turns API errors and
 * timeouts into short IllegalStateException messages. Some handlers use only phone-side stores
 * (InboxStore, Srs) or start an activity. The Api client, the Registry and every handler depend on
 * the provider's context, so they are created lazily on first use rather than in onCreate.
 */
package `fun`.harshit.leetcodecompanion.tools

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import `fun`.harshit.leetcodecompanion.MainActivity
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.ApiException
import `fun`.harshit.leetcodecompanion.data.InboxStore
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.data.WatchStatusCache
import `fun`.harshit.leetcodecompanion.ui.RunStatus
import `fun`.harshit.leetcodecompanion.ui.Srs
import `fun`.harshit.leetcodecompanion.ui.WatchStatus
import `fun`.harshit.leetcodecompanion.ui.arr
import `fun`.harshit.leetcodecompanion.ui.int
import `fun`.harshit.leetcodecompanion.ui.obj
import `fun`.harshit.leetcodecompanion.ui.str
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// Exposes this app's tools to other suite apps through call().
class SuiteToolsProvider : ContentProvider() {
    // Built lazily, once.
    internal val api: Api by lazy { makeApi() }
    /**
     * Created from buildTools() on first access, so the whole tool table is built at most once per
     * provider instance and only after a call arrives.
     */
    private val registry: Registry by lazy { makeRegistry() }

    /**
     * The Api is built from the application context with a TokenStore and an "api" folder under
     * the cache directory. mkdirs() creates the folder if it is missing, and its Boolean result is
     * ignored.
     */
    private fun makeApi(): Api {
        // context is non-null only once the provider is attached, so this must not run before
        // then. The lazy property guarantees that it runs on first use inside call().
        val c = context!!.applicationContext
        return Api(TokenStore(c), java.io.File(c.cacheDir, "api").apply { mkdirs() })
    }

    /**
     * Registry receives the full list in declaration order. "list" and "describe" answer from it,
     * and "run" looks up tools in it.
     */
    private fun makeRegistry() = Registry(buildTools())

    /**
     * Each Tool entry gives a name, a description for the calling app, a sensitivity (READ, WRITE
     * or SENSITIVE), an optional list of ToolParam (name, JSON type, hint, and true when
     * required), and a handler lambda that gets the parsed Args. Every handler here is a member
     * function of this provider.
     */
    private fun buildTools(): List<Tool> {
        return listOf(
            Tool("leetcode_summary", "Short status: solved, streak, rating, unread alerts. Read-only.", Sens.READ) { profileText(it) },
            Tool("leetcode_daily", "Recent LeetCode daily challenges, newest first. Read-only.", Sens.READ, listOf(ToolParam("limit", "integer", "Max rows, optional"))) { dailyText(it) },
            Tool("leetcode_stats", "Your full profile: grade, totals by difficulty, activity, components. Read-only.", Sens.READ) { statsText(it) },
            Tool("leetcode_rating", "Your practice rating and learning state, optionally per company. Read-only.", Sens.READ, listOf(ToolParam("company", "string", "Company slug, optional"))) { ratingSummary(it) },
            Tool("leetcode_streak", "Current and longest solving streak and active days. Read-only.", Sens.READ) { streakText(it) },
            Tool("leetcode_problem", "A problem's details and whether you solved it. Read-only.", Sens.READ, listOf(ToolParam("slug", "string", "Problem slug such as two-sum", true))) { problemProfile(it) },
            Tool("leetcode_problem_similar", "Problems similar to one problem. Read-only.", Sens.READ, listOf(ToolParam("slug", "string", "Problem slug such as two-sum", true))) { problemSimilarText(it) },
            Tool("leetcode_editorial", "The editorial for a problem. Read-only.", Sens.READ, listOf(ToolParam("slug", "string", "Problem slug such as two-sum", true))) { problemSolutionsText(it) },
            Tool("leetcode_starter", "Starter code for a problem in a language. Read-only.", Sens.READ, listOf(ToolParam("slug", "string", "Problem slug such as two-sum", true), ToolParam("lang", "string", "Language, default cpp"))) { starterText(it) },
            Tool("leetcode_coach_history", "Past AI coach chat for a problem. Read-only.", Sens.READ, listOf(ToolParam("slug", "string", "Problem slug such as two-sum", true))) { coachChatText(it) },
            Tool("leetcode_search", "Search problems by company, topic, difficulty, rating, solved status. Read-only.", Sens.READ, listOf(ToolParam("q", "string", "Words in the title or statement"), ToolParam("company", "array", "Company names or slugs"), ToolParam("topics", "array", "Topics such as dp, graph"), ToolParam("difficulty", "array", "Easy, Medium, Hard"), ToolParam("solved", "boolean", "true for solved only, false for unsolved only"), ToolParam("ratingMin", "integer", "Minimum problem rating"), ToolParam("ratingMax", "integer", "Maximum problem rating"), ToolParam("recency", "string", "How recently asked, as in the app filter"), ToolParam("sort", "string", "most_asked, rating_desc, rating_asc, acrate_asc, acrate_desc, title"), ToolParam("limit", "integer", "Max rows, optional"))) { searchProblems(it) },
            Tool("leetcode_revision_queue", "Problems due for revision from the server queue. Read-only.", Sens.READ, listOf(ToolParam("limit", "integer", "Max rows, optional"))) { revisionQueueText(it) },
            Tool("leetcode_mistakes", "Mistake journal cards with whether each is due today. Read-only.", Sens.READ, listOf(ToolParam("dueOnly", "boolean", "Only cards due now"), ToolParam("limit", "integer", "Max rows, optional"))) { mistakesText(it) },
            Tool("leetcode_mistake_review", "Mark a mistake card as remembered or again; reschedules it. Changes review schedule only.", Sens.WRITE, listOf(ToolParam("id", "string", "Card id from leetcode_mistakes", true), ToolParam("remembered", "boolean", "true if you remembered it, false to see it again tomorrow", true))) { mistakeReview(it) },
            Tool("leetcode_exams", "Timed exams and their status. Read-only.", Sens.READ, listOf(ToolParam("limit", "integer", "Max rows, optional"))) { examsText(it) },
            Tool("leetcode_exam", "One exam with its assessment. Read-only.", Sens.READ, listOf(ToolParam("id", "string", "Exam id", true))) { examText(it) },
            Tool("leetcode_exam_start", "Start a timed exam on the tracker.", Sens.WRITE, listOf(ToolParam("count", "integer", "Number of problems, default 3"), ToolParam("minutes", "integer", "Duration in minutes, default 90"))) { examStart(it) },
            Tool("leetcode_exam_finish", "Finish an exam now and get it graded.", Sens.WRITE, listOf(ToolParam("id", "string", "Exam id", true))) { examFinish(it) },
            Tool("leetcode_practice_start", "Create a practice session on the tracker from a count or specific slugs.", Sens.WRITE, listOf(ToolParam("count", "integer", "How many problems"), ToolParam("slugs", "array", "Specific problem slugs"))) { practiceStart(it) },
            Tool("leetcode_practice_on_pc", "Create a practice session and open it on the owner's PC.", Sens.WRITE, listOf(ToolParam("count", "integer", "How many problems"), ToolParam("slugs", "array", "Specific problem slugs"))) { practiceOnPc(it) },
            Tool("leetcode_solve_on_pc", "Open and start one problem on the owner's PC.", Sens.WRITE, listOf(ToolParam("slug", "string", "Problem slug such as two-sum", true))) { solveOnPc(it) },
            Tool("leetcode_practice_skip", "Skip the current problem of a practice session.", Sens.WRITE, listOf(ToolParam("id", "string", "Session id", true))) { practiceSkip(it) },
            Tool("leetcode_practice_goto", "Jump to a problem number in a practice session.", Sens.WRITE, listOf(ToolParam("id", "string", "Session id", true), ToolParam("index", "integer", "Zero-based position", true))) { practiceGoto(it) },
            Tool("leetcode_company_intel", "Company intel: what companies ask, by topic and recency, from the app's loaded data. Read-only.", Sens.READ, listOf(ToolParam("companies", "array", "Company names or slugs"),
                ToolParam("topics", "array", "Topics"),
                ToolParam("difficulty", "array", "Easy, Medium, Hard"),
                ToolParam("recency", "string", "Asked window"),
                ToolParam("status", "string", "Solved status filter"),
                ToolParam("focusTopic", "string", "Topic to focus the plan on"),
                ToolParam("days", "integer", "Plan days"),
                ToolParam("perDay", "integer", "Problems per day"),
                ToolParam("limit", "integer", "Max rows, optional"))) { companyIntelText(it) },
            Tool("leetcode_company_model", "Predict and profile: likely questions for chosen companies. Read-only.", Sens.READ, listOf(ToolParam("companies", "array", "Company names or slugs"), ToolParam("recency", "string", "Asked window"), ToolParam("minAsks", "integer", "Minimum reports"))) { companyModelText(it) },
            Tool("leetcode_companies", "Companies known to the tracker, optionally filtered by name. Read-only.", Sens.READ, listOf(ToolParam("name", "string", "Part of a company name"), ToolParam("limit", "integer", "Max rows, optional"))) { companiesSearch(it) },
            Tool("leetcode_interview_frequency", "How often companies ask questions, with insights. Read-only.", Sens.READ) { interviewInsights(it) },
            Tool("leetcode_contests", "Upcoming or past contests. Read-only.", Sens.READ, listOf(ToolParam("scope", "string", "upcoming or past, default upcoming"), ToolParam("limit", "integer", "Max rows, optional"))) { contestsText(it) },
            Tool("leetcode_contest", "One contest with its questions and your solved count. Read-only.", Sens.READ, listOf(ToolParam("slug", "string", "Contest slug", true))) { contestText(it) },
            Tool("leetcode_contest_rating", "Your contest rating and recent contest history. Read-only.", Sens.READ) { contestRatingHistory(it) },
            Tool("leetcode_notes", "Your notes, newest or by rating. Read-only.", Sens.READ, listOf(ToolParam("sort", "string", "Sort order as in the app"), ToolParam("q", "string", "Filter by words"), ToolParam("limit", "integer", "Max rows, optional"))) { notesText(it) },
            Tool("leetcode_note_add", "Add a note, optionally linked to a problem.", Sens.WRITE, listOf(ToolParam("title", "string", "Note title", true), ToolParam("body", "string", "Note text"), ToolParam("slug", "string", "Linked problem slug"), ToolParam("rating", "integer", "1 to 5 stars"), ToolParam("pinned", "boolean", "Pin the note"))) { noteAdd(it) },
            Tool("leetcode_note_update", "Change fields of an existing note.", Sens.WRITE, listOf(ToolParam("id", "string", "Note id", true), ToolParam("title", "string", "New title"), ToolParam("body", "string", "New text"), ToolParam("slug", "string", "Linked problem slug"), ToolParam("rating", "integer", "1 to 5 stars"), ToolParam("pinned", "boolean", "Pin state"))) { noteUpdateText(it) },
            Tool("leetcode_note_delete", "Permanently delete a note.", Sens.SENSITIVE, listOf(ToolParam("id", "string", "Note id", true))) { noteDeleteText(it) },
            Tool("leetcode_library", "Library content: learn subjects and topics, DSA playbook, pattern clusters, gaps, system design. Read-only.", Sens.READ, listOf(
                ToolParam("section", "string", "subjects, subject, topic, playbook, clusters, gaps, systemdesign (default subjects)"),
                ToolParam("subject", "string", "Subject slug for subject or topic"),
                ToolParam("topic", "string", "Topic slug for topic"),
            )) { libraryText(it) },
            Tool("leetcode_systemdesign_toggle", "Toggle a system design item as done or not done.", Sens.WRITE, listOf(ToolParam("slug", "string", "System design item slug", true))) { systemDesignToggle(it) },
            Tool("leetcode_study_plan", "Your study plan. Read-only.", Sens.READ) { studyPlanText(it) },
            Tool("leetcode_priority_list", "Problems the tracker says to do next. Read-only.", Sens.READ) { priorityListText(it) },
            Tool("leetcode_recommendations", "Recommended problems. Read-only.", Sens.READ) { recommendationsText(it) },
            Tool("leetcode_coverage", "Your interview coverage summary. Read-only.", Sens.READ) { coverageText(it) },
            Tool("leetcode_analytics", "Analytics: overview, topics, complexity or rating-calibration. Read-only.", Sens.READ, listOf(ToolParam("kind", "string", "overview, topics, complexity or calibration (default overview)"))) { analyticsProfile(it) },
            Tool("leetcode_submissions", "Recent submissions. Read-only.", Sens.READ, listOf(ToolParam("limit", "integer", "Max rows, optional"))) { submissionsText(it) },
            Tool("leetcode_focus_sessions", "Recent focus sessions. Read-only.", Sens.READ, listOf(ToolParam("limit", "integer", "Max rows, optional"))) { focusSessionsText(it) },
            Tool("leetcode_sync_progress", "Sync your solved progress from LeetCode via the tracker.", Sens.WRITE) { syncProgress(it) },
            Tool("leetcode_run_code", "Run code against the sample tests on the tracker judge. Does not count as a submission.", Sens.WRITE, listOf(ToolParam("slug", "string", "Problem slug such as two-sum", true), ToolParam("code", "string", "Solution source", true), ToolParam("lang", "string", "Language, default cpp"))) { runCodeNote(it) },
            Tool("leetcode_submit_code", "Submit code to the real judge; this burns a genuine attempt.", Sens.SENSITIVE, listOf(ToolParam("slug", "string", "Problem slug such as two-sum", true), ToolParam("code", "string", "Solution source", true), ToolParam("lang", "string", "Language, default cpp"))) { submitCodeNote(it) },
            Tool("leetcode_interview_status", "Mock interview readiness: your practice rating and the difficulty band it would pick. Read-only.", Sens.READ) { mockInterviewText(it) },
            Tool("leetcode_interview_pick", "Pick an unsolved problem for a mock interview at a difficulty (or near your rating). Read-only.", Sens.READ, listOf(ToolParam("difficulty", "string", "Easy, Medium or Hard, optional"))) { pickUnsolvedProblem(it) },
            Tool("leetcode_inbox", "Recent alerts received (new questions, contests, daily). Read-only.", Sens.READ, listOf(ToolParam("limit", "integer", "Max rows, optional"))) { inboxText(it) },
            Tool("leetcode_inbox_clear", "Delete all saved alerts from the inbox.", Sens.SENSITIVE) { inboxClearAction(it) },
            Tool("leetcode_subscriptions", "Which alerts this phone gets (companies, contests, solves). Read-only.", Sens.READ) { subscriptionsText(it) },
            Tool("leetcode_subscriptions_set", "Change alert subscriptions: contests, solves, all companies or a company list.", Sens.WRITE, listOf(ToolParam("contests", "boolean", "Contest alerts"), ToolParam("solves", "boolean", "Solve alerts"), ToolParam("allCompanies", "boolean", "Alerts for every company"), ToolParam("companies", "array", "Company slugs to watch"))) { updateSubscriptions(it) },
            Tool("leetcode_rules", "Notification rules set up for this phone. Read-only.", Sens.READ) { rulesText(it) },
            Tool("leetcode_settings", "App settings state: token set, registered, notifications, version. No secrets. Read-only.", Sens.READ) { settingsText(it) },
            run {
                // Screens.all is read once and placed into the parameter hint, so the list of
                // valid screens that callers see is whatever Screens.all holds when the registry
                // is built.
                val names = Screens.all
                Tool("leetcode_open", "Open a screen or problem in the app.", Sens.WRITE, listOf(ToolParam("screen", "string", "One of: $names", true), ToolParam("slug", "string", "Problem slug when screen is problem"))) { openScreen(it) }
            },
        )
    }

    /**
     * Fetches path p through get() and hands the JSON to Fmt.compact with a size limit of max,
     * which is 3600 unless a caller passes another value. Most read-only tools are one txt call on
     * an endpoint path.
     */
    private fun txt(p: String, max: Int = 3600) = Fmt.compact(get(p), max)
    /**
     * Runs an Api.fetch(p) GET inside net(), so an ApiException or timeout becomes an
     * IllegalStateException with a short message instead of leaking the exception.
     */
    private fun get(p: String) = net { api.fetch(p) }
    /**
     * Validates the "slug" argument through Fmt.slugOrNull. A missing or malformed slug raises an
     * IllegalStateException whose message shows the expected shape, so no request is sent with a
     * bad path segment.
     */
    internal fun slug(a: Args) = Fmt.slugOrNull(a.str("slug")) ?: error("slug must look like two-sum.")
    /**
     * Same as slug() but for an id under key k ("id" by default). A missing or invalid value
     * raises an IllegalStateException that names the key, for example "id is missing or invalid.".
     */
    internal fun id(a: Args, k: String = "id") = Fmt.idOrNull(a.str(k)) ?: error("$k is missing or invalid.")

    // Runs a tracker call on the IO dispatcher; API errors and timeouts become short messages.
    private fun net(block: suspend () -> JsonElement): JsonElement = try {
        // runBlocking holds the binder thread until the suspend block finishes on the IO
        // dispatcher, so every caller of net() is synchronous and gets its JSON or an exception.
        runBlocking(Dispatchers.IO) { block() }
    } catch (e: ApiException) {
        // The message and detail are joined with ": " and cut to 200 characters. With message "Not
        // found" and a null detail the text is just "Not found". Other exception types are not
        // caught here and propagate to the caller.
        error(listOfNotNull(e.message, e.detail).joinToString(": ").take(200))
    } catch (e: TimeoutCancellationException) {
        // A coroutine timeout inside the block becomes a fixed message, so callers see the same
        // text however long the wait actually was.
        error("The tracker did not answer in time.")
    }

    /**
     * startTime values are treated as Unix seconds and multiplied by 1000 for Date. The result is
     * formatted in the Asia/Kolkata zone with English day and month names, and null prints "-". A
     * new SimpleDateFormat is built on each call, so no formatter instance is shared between
     * threads.
     */
    private fun istTime(sec: Long?) = if (sec == null) "-" else java.text.SimpleDateFormat("EEE d MMM h:mm a 'IST'", java.util.Locale.ENGLISH).apply { timeZone = java.util.TimeZone.getTimeZone("Asia/Kolkata") }.format(java.util.Date(sec * 1000))

    /**
     * Returning true reports a successful load while building nothing. The Api client and the
     * registry wait for the first call().
     */
    override fun onCreate() = true
    /**
     * Read on each access, so it always reflects the provider's current context. It throws if the
     * provider is used before it is attached.
     */
    private val ctx get() = context!!.applicationContext
    /**
     * Builds a fresh TokenStore on every access. Handlers that read token and deviceToken in one
     * expression therefore use two separate store instances.
     */
    private val tokens get() = TokenStore(ctx)

    /**
     * The only entry point other apps use. It always returns a Bundle, never throws, and puts
     * text, json, tools or watch-status keys into it depending on the method.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        val reply = Bundle()
        try {
            when (method) {
                "list" -> reply.putStringArray("tools", registry.names().toTypedArray())
                // Structured tool catalogue as one JSON string.
                "describe" -> reply.putString("json", registry.describeJson())
                "watch_status" -> {
                    // Refresh the cached watch devices from the tracker when the cache is
                    // older than a minute, then reply from the cache.
                    if (WatchStatusCache.ageMs(ctx) > 60_000) runCatching {
                        // The refresh is wrapped in runCatching, so if the tracker is unreachable
                        // the stale cache is still returned below instead of failing the whole
                        // reply.
                        WatchStatusCache.store(ctx, WatchStatus.parseDevices(net { api.request("GET", "/actions/watch") }))
                    }
                    // Copies every key of the cached watch-status bundle into the reply, whether
                    // or not the refresh above succeeded.
                    reply.putAll(WatchStatusCache.bundle(ctx))
                }
                "run" -> reply.putString("text", registry.run(arg.orEmpty(), extras?.getString("args")))
                else -> reply.putString("text", "Unknown method $method. Use list, describe, run or watch_status.")
            }
        } catch (e: Exception) {
            // Never put exception detail in the tool result.
            reply.putString("text", "The tool failed.")
        }
        // Reached on success and on failure alike. A failed method leaves only the generic "text"
        // entry in the reply.
        return reply
    }

    /**
     * Builds a one-line status from independent pieces. Each remote or store read sits in its own
     * runCatching, so a failing profile or rating request drops only its part and the remaining
     * parts still appear.
     */
    private fun profileText(@Suppress("UNUSED_PARAMETER") a: Args): String {
        val parts = mutableListOf<String>()
        // From /actions/profile it takes grade, label and score, the totals (solved, last7,
        // last30) and the activity streaks. Missing values print as "-".
        runCatching { get("/actions/profile") }.getOrNull()?.let { p ->
            val t = p.obj("totals"); val act = p.obj("activity")
            val grade = p.str("grade") ?: "-"
            val label = p.str("label") ?: ""
            val score = p.str("score") ?: "-"
            parts.add("Grade $grade ($label), score $score")
            val solved = t?.str("solved") ?: "-"
            val l7 = t?.str("last7") ?: "-"; val l30 = t?.str("last30") ?: "-"
            parts.add("$solved solved, last 7 days $l7, last 30 $l30")
            val cur = act?.str("currentStreak") ?: "-"; val best = act?.str("longestStreak") ?: "-"
            parts.add("streak $cur days (best $best)")
        }
        // The practice rating comes from a second request and is added only when that request
        // succeeds and yields an integer.
        runCatching { get("/actions/rating-v2").int("practiceRating") }.getOrNull()?.let { parts.add("practice rating $it") }
        runCatching {
            // Reads the local unread count from InboxStore. No network request is needed for this
            // part.
            val unread = InboxStore(ctx).unread()
            parts.add("$unread unread alerts")
        }
        // Token state is checked in order: no API token first, then no device token, otherwise
        // "registered". A phone without an API token is therefore reported that way even when a
        // device token exists.
        parts.add(if (tokens.token == null) "no API token set" else if (tokens.deviceToken == null) "phone not registered" else "registered")
        // The joined text is cut to 600 characters before Registry.clip applies any limit of its
        // own.
        return Registry.clip("Study Companion: ${parts.joinToString("; ")}.".take(600))
    }

    // Spoken mock interviews live in the app UI; here we report readiness only.
    private fun mockInterviewText(@Suppress("UNUSED_PARAMETER") a: Args): String {
        // Rating failures are swallowed and print as "unknown". When a rating exists, the band is
        // rating ± 120, matching pickUnsolvedProblem: 1500 gives 1380 to 1620.
        val rating = runCatching { get("/actions/rating-v2").int("practiceRating") }.getOrNull()
        return "Mock interviews are spoken in the app (Practice, Interview). " +
            "Practice rating ${rating ?: "unknown"}" +
            (rating?.let { "; it picks unsolved problems rated ${it - 120} to ${it + 120}" } ?: "") + "."
    }

    // One random unsolved problem at the given difficulty, or within 120 of the practice rating.
    private fun pickUnsolvedProblem(a: Args): String {
        // The difficulty is normalised by lowercasing and capitalising the first letter: "mEDIUM"
        // becomes "Medium". Anything outside Easy, Medium and Hard becomes null, so the call falls
        // back to the rating band.
        val diff = a.str("difficulty")?.lowercase()
            ?.replaceFirstChar { c -> c.uppercase() }?.takeIf { it in setOf("Easy", "Medium", "Hard") }
        // The rating is fetched only when no valid difficulty was given. A failed fetch leaves pr
        // null, and the search then runs with no difficulty or rating filter.
        val pr = if (diff == null) runCatching { get("/actions/rating-v2").int("practiceRating") }.getOrNull() else null
        // Always asks for up to 40 unsolved problems in most-asked order. A random one of the
        // returned items is picked, so repeated calls can return different problems.
        val params = mutableListOf("solved=false", "sort=most_asked", "limit=40")
        diff?.let { params += "difficulty=$it" }
        // With a rating of 1500 and no difficulty, the query becomes
        // solved=false&sort=most_asked&limit=40&ratingMin=1380&ratingMax=1620.
        if (diff == null && pr != null) { params += "ratingMin=${pr - 120}"; params += "ratingMax=${pr + 120}" }
        return get("/actions/problems/search?" + params.joinToString("&"))
            .arr("items").randomOrNull()?.let { Fmt.problemLine(it) } ?: "No matching unsolved problem."
    }

    /**
     * Reads alerts only from the local InboxStore, not from the tracker, so this works without
     * network access.
     */
    private fun inboxText(a: Args): String {
        val items = InboxStore(ctx).all()
        if (items.isEmpty()) return "No alerts."
        val rows = items.map { i ->
            val t = java.text.SimpleDateFormat("d MMM HH:mm", java.util.Locale.ENGLISH).format(java.util.Date(i.ts))
            val body = Fmt.oneLine(i.text, 100)
            "$t ${i.kind}: ${i.title} $body" + (i.slug?.let { " ($it)" } ?: "")
        }
        // The limit argument is passed with default 10 and bounds 1 and 40. Rows keep the order
        // returned by InboxStore.all().
        return Fmt.lines(rows, a.int("limit", 10, 1, 40))
    }

    // Clears the in-app alert inbox.
    private fun inboxClearAction(@Suppress("UNUSED_PARAMETER") a: Args): String {
        // Clears only the local store, with no tracker request. The tool is marked SENSITIVE in
        // the table above because the deletion cannot be undone from here.
        InboxStore(ctx).clear()
        return "Inbox cleared."
    }

    private fun subscriptionsText(@Suppress("UNUSED_PARAMETER") a: Args): String {
        // Subscriptions belong to the registered phone, so the check returns early without a
        // request when no device token exists.
        if (tokens.deviceToken == null) return "Phone not registered."
        return Fmt.compact(net { api.fetch("/actions/subscriptions") }, 1800)
    }

    // Reads the current subscriptions first, so fields the caller left out keep their values.
    // A given `companies` list replaces the watched list.
    private fun updateSubscriptions(a: Args): String {
        // The device-token check comes before the read, so an unregistered phone makes no request
        // at all.
        if (tokens.deviceToken == null) return "Phone not registered."
        val cur = net { api.fetch("/actions/subscriptions") }
        // Each boolean uses the caller's value when given, otherwise the server's current value
        // compared as the string "true". Passing only contests=false therefore keeps solves and
        // allCompanies as they were.
        val allCos = a.bool("allCompanies") ?: (cur.str("allCompanies") == "true")
        // Company names are lowercased and spaces become hyphens: "Goldman Sachs" is sent as
        // "goldman-sachs". An empty list given explicitly clears the watched companies.
        val companies = if (a.has("companies")) a.list("companies").map { it.lowercase().replace(' ', '-') }
        else cur.arr("companies").mapNotNull { (it as? JsonPrimitive)?.content }
        // The POST always carries all four fields, because the merged values above make it a full
        // replacement of the subscription record.
        net {
            api.request("POST", "/actions/subscriptions", buildJsonObject {
                put("contests", a.bool("contests") ?: (cur.str("contests") == "true"))
                put("solves", a.bool("solves") ?: (cur.str("solves") == "true"))
                put("allCompanies", allCos)
                put("companies", JsonArray(companies.map { JsonPrimitive(it) }))
            })
        }
        return "Subscriptions updated."
    }

    private fun rulesText(@Suppress("UNUSED_PARAMETER") a: Args): String {
        // Device rules are per phone, so an unregistered phone gets the text reply without a
        // request.
        if (tokens.deviceToken == null) return "Phone not registered."
        return Fmt.compact(net { api.fetch("/actions/device-rules") }, 3000)
    }

    private fun settingsText(@Suppress("UNUSED_PARAMETER") a: Args): String {
        // Returns null if the notification query throws, which shows as "unknown" below rather
        // than failing the tool.
        val notif = runCatching { NotificationManagerCompat.from(ctx).areNotificationsEnabled() }.getOrNull()
        val token = if (tokens.token != null) "set" else "missing"
        val phone = if (tokens.deviceToken != null) "registered" else "not registered"
        val notifications = if (notif == true) "on" else if (notif == false) "off" else "unknown"
        val unread = runCatching { InboxStore(ctx).unread() }.getOrDefault(0)
        // Every part is local state. The version is a fixed string in this method, and the reply
        // never includes token values, only whether they are set.
        return "Version 0.53.1. API token $token. " +
            "Phone $phone. " +
            "Notifications $notifications. " +
            "Unread alerts $unread."
    }

    /**
     * Starts MainActivity with either a "problem" extra holding a validated slug or a "view" extra
     * from Screens.view. A null screen argument fails at the !! before any intent is sent.
     */
    private fun openScreen(a: Args): String {
        val screen = a.str("screen")!!.lowercase()
        // NEW_TASK is required because the activity is started from the application context rather
        // than an activity. SINGLE_TOP reuses MainActivity when it is already at the top instead
        // of stacking a new copy.
        val i = Intent(ctx, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (screen == "problem") i.putExtra("problem", slug(a))
        else i.putExtra("view", Screens.view(screen) ?: return "Unknown screen. Use: ${Screens.all}.")
        ctx.startActivity(i)
        return "Opened $screen."
    }

    private fun dailyText(a: Args): String {
        // Rows keep the server order of the "items" array. The limit is passed with default 5 and
        // bounds 1 and 20.
        val arr = net { api.fetch("/actions/daily-items") }.arr("items")
        val rows = arr.map { "${it.str("date")}: ${it.str("title")} (${it.str("titleSlug")}) ${it.str("difficulty") ?: ""}" }
        return Fmt.lines(rows, a.int("limit", 5, 1, 20))
    }

    private fun statsText(@Suppress("UNUSED_PARAMETER") a: Args): String {
        val p = get("/actions/profile")
        // Per-difficulty counts print as solved/total. A missing difficulty shows "0/?", so a full
        // answer reads like "EASY 120/800, MEDIUM 0/?, HARD 10/900".
        val byDifficulty = p.obj("totals")?.obj("byDifficulty")
        val solved = listOf("EASY", "MEDIUM", "HARD").joinToString(", ") {
            "$it ${byDifficulty?.obj(it)?.str("solved") ?: 0}/${byDifficulty?.obj(it)?.str("total") ?: "?"}"
        }
        val grade = p.str("grade"); val label = p.str("label") ?: ""; val score = p.str("score"); val narrative = p.str("narrative") ?: ""
        // The activity grid ("cells") is left out of the dump.
        return "Grade $grade $label, score $score. $narrative\nSolved: $solved\n" + Fmt.compact(buildJsonObject { put("totals", p.obj("totals") ?: JsonNull); put("activity", p.obj("activity")?.let { JsonObject(it.filterKeys { k -> k != "cells" }) } ?: JsonNull) }, 2600)
    }

    private fun ratingSummary(a: Args): String {
        val rating = runCatching { get("/actions/rating-v2") }.getOrNull()
        val company = a.str("company")
        // The company is lowercased, spaces become hyphens and the result is URL-encoded: "Goldman
        // Sachs" becomes company=goldman-sachs. A failed rating request only prints "-", but a
        // failed learning-state request fails the whole tool.
        val state = get("/actions/learning-state" + if (company != null) "?company=" + Fmt.enc(company.lowercase().replace(' ', '-')) else "")
        return "Practice rating: ${rating?.int("practiceRating") ?: "-"}\n" + Fmt.compact(state, 3000)
    }

    private fun streakText(@Suppress("UNUSED_PARAMETER") a: Args): String {
        // Reads only the activity block of the profile. Missing streak or active-day values print
        // as "-".
        val act = get("/actions/profile").obj("activity")
        val cur = act?.str("currentStreak") ?: "-"
        val best = act?.str("longestStreak") ?: "-"
        val days = act?.str("totalActiveDays") ?: "-"
        return "Current streak $cur days, longest $best, active days $days."
    }

    /**
     * Every problem tool validates the slug before building the path, so the path never gets a raw
     * caller string.
     */
    private fun problemProfile(a: Args) = txt("/actions/problem-profile/" + slug(a))

    /**
     * Asks for at most 8 similar problems, matched on statement text.
     */
    private fun problemSimilarText(a: Args) = txt("/actions/problem/${slug(a)}/similar?space=statement&limit=8")

    private fun problemSolutionsText(a: Args) = txt("/actions/problem/${slug(a)}/editorial")

    /**
     * The language is URL-encoded and defaults to "cpp" when missing.
     */
    private fun starterText(a: Args): String {
        val s = slug(a)
        return txt("/actions/problem/$s/starter?lang=" + Fmt.enc(a.str("lang") ?: "cpp"))
    }

    private fun coachChatText(a: Args): String {
        // Calls Api.coachHistory directly under runBlocking on the IO dispatcher rather than
        // through net(). Each entry is destructured into a role and text, and at most 12 lines are
        // shown, each text cut by Fmt.oneLine at 300.
        val h = runBlocking(Dispatchers.IO) { api.coachHistory(slug(a)) }
        if (h.isEmpty()) return "No coach chat for this problem."
        return Fmt.lines(h.map { (role, text) -> "$role: ${Fmt.oneLine(text, 300)}" }, 12)
    }

    private fun searchProblems(a: Args): String {
        // Queries.search builds the query string from the search arguments. The limit below
        // applies only to how many of the returned items are listed.
        val r = get("/actions/problems/search?" + Queries.search(a))
        val items = r.arr("items")
        if (items.isEmpty()) return "No problems match."
        // The limit defaults to 15 with bounds 1 and 40. A non-null nextCursor in the reply adds a
        // hint that more matches exist beyond this page.
        return Fmt.lines(items.map { Fmt.problemLine(it) }, a.int("limit", 15, 1, 40)) +
            (if (r.str("nextCursor") != null) "\n(more available; narrow the filters)" else "")
    }

    /**
     * The limit is passed to the server query with default 30 and bounds 1 and 100, and only the
     * "due" view is requested.
     */
    private fun revisionQueueText(a: Args) = txt("/actions/revision-queue?view=due&limit=" + a.int("limit", 30, 1, 100))

    private fun mistakesText(a: Args): String {
        // Only cards with status "open" and a non-blank id are kept, so the !! on id below cannot
        // fail.
        val items = get("/actions/analytics/revision-queue").arr("queue").filter { it.str("status") == "open" && !it.str("id").isNullOrBlank() }
        val now = System.currentTimeMillis()
        // Whether a card is due is decided on the phone: Srs.due gives the next review time for
        // the id, and the card is due when that time is at or before now. dueOnly=true keeps only
        // due cards.
        val rows = items.map { it to (Srs.due(ctx, it.str("id")!!) <= now) }.filter { a.bool("dueOnly") != true || it.second }
        if (rows.isEmpty()) return "No mistake cards" + (if (a.bool("dueOnly") == true) " due" else "") + "."
        // The header counts due cards among open ones. With 8 open cards of which 3 are due it
        // reads "3 due of 8 open" whether or not dueOnly was set. The limit defaults to 10 with
        // bounds 1 and 30.
        return "${rows.count { it.second }} due of ${items.size} open\n" + Fmt.lines(rows.map { (c, due) -> "id=${c.str("id")} ${if (due) "[due]" else "[later]"} ${c.str("skill") ?: ""} ${c.str("priority") ?: ""}: ${Fmt.oneLine(c.str("reason") ?: "", 110)} Rule: ${Fmt.oneLine(c.str("preventionRule") ?: "", 110)}" }, a.int("limit", 10, 1, 30))
    }

    /**
     * Rescheduling happens only in the local Srs store. The tracker is not contacted, so the
     * server's open or closed status of the card does not change.
     */
    private fun mistakeReview(a: Args): String {
        val cardId = id(a)
        // The remembered flag has no default. A missing or non-boolean value returns this message
        // before anything is rated.
        val remembered = a.bool("remembered") ?: return "remembered must be true or false."
        Srs.rate(ctx, cardId, remembered)
        return if (remembered) "Marked as remembered; it comes back later." else "It comes back tomorrow."
    }

    private fun examsText(a: Args): String {
        val r = get("/actions/exams")
        // Accepts either a bare JSON array or an object holding an "items" array, so both reply
        // shapes list the same way.
        val items = (r as? JsonArray)?.toList() ?: r.arr("items")
        if (items.isEmpty()) return "No exams."
        val rows = items.map { "id=${it.str("id")} ${it.str("status")} ${it.str("count") ?: ""} ${it.str("score") ?: ""}".trim() }
        return Fmt.lines(rows, a.int("limit", 10, 1, 30))
    }

    private fun examText(a: Args) = txt("/actions/exam/" + id(a))

    /**
     * When not given, the exam count defaults to 3 and the duration to 90 minutes. The server's
     * reply is returned compacted at 1500.
     */
    private fun examStart(a: Args) = Fmt.compact(net {
        api.request("POST", "/actions/exams", buildJsonObject {
            put("count", a.intOrNull("count") ?: 3)
            put("minutes", a.intOrNull("minutes") ?: 90)
        })
    }, 1500)

    /**
     * The id is validated before the POST, so a bad id fails without sending any request.
     */
    private fun examFinish(a: Args) = Fmt.compact(net { api.request("POST", "/actions/exam/${id(a)}/finish") }, 2500)

    private fun practiceStart(a: Args): String {
        // Slugs that fail Fmt.slugOrNull are dropped without notice. The request always includes a
        // "slugs" array, possibly empty, and adds "count" only when given.
        val slugs = a.list("slugs").mapNotNull { Fmt.slugOrNull(it) }
        return Fmt.compact(net {
            api.request("POST", "/actions/practice", buildJsonObject {
                a.intOrNull("count")?.let { put("count", it) }
                put("slugs", JsonArray(slugs.map { JsonPrimitive(it) }))
            })
        }, 1800)
    }

    private fun practiceOnPc(a: Args): String {
        // Same body as practiceStart but posted to the open-on-pc endpoint, so the tracker both
        // creates the session and forwards it to the PC.
        val slugs = a.list("slugs").mapNotNull { Fmt.slugOrNull(it) }
        return Fmt.compact(net {
            api.request("POST", "/actions/practice/open-on-pc", buildJsonObject {
                a.intOrNull("count")?.let { put("count", it) }
                put("slugs", JsonArray(slugs.map { JsonPrimitive(it) }))
            })
        }, 1800)
    }

    private fun solveOnPc(a: Args): String {
        // Opening on the PC goes through the registered phone, so without a device token the tool
        // returns the registration hint and sends nothing.
        if (tokens.deviceToken == null) return "Register this phone in the app Settings first."
        net { api.request("POST", "/actions/solve-on-pc", buildJsonObject { put("slug", slug(a)) }) }
        return "Sent to the PC."
    }

    private fun practiceSkip(a: Args): String {
        // The reply body is ignored, and success text is returned once net() returns without
        // throwing.
        net { api.request("POST", "/actions/practice/${id(a)}/skip") }
        return "Skipped."
    }

    private fun practiceGoto(a: Args): String {
        // The index goes into the body exactly as given, with no range check here. Whether it fits
        // the session is left to the tracker.
        net { api.request("POST", "/actions/practice/${id(a)}/goto", buildJsonObject { put("index", a.intOrNull("index")) }) }
        return "Jumped."
    }

    /**
     * Queries.intel and Queries.intelModel turn the filter arguments into the query strings.
     */
    private fun companyIntelText(a: Args) = txt("/actions/company-intel?" + Queries.intel(a))

    private fun companyModelText(a: Args) = txt("/actions/company-intel/model?" + Queries.intelModel(a))

    private fun companiesSearch(a: Args): String {
        // The name filter is lowercased and matched as a substring of the lowercased company name
        // or of the slug as stored: "goo" matches "Google". Without a name, every company is
        // listed, up to the limit (default 40, bounds 1 and 100).
        val q = a.str("name")?.lowercase()
        val l = net { api.fetch("/actions/companies") }.arr("companies")
        val matches = l.filter {
            q == null || (it.str("name") ?: "").lowercase().contains(q) || (it.str("slug") ?: "").contains(q)
        }
        val rows = matches.map { "${it.str("name")} (${it.str("slug")})" + (it.str("count")?.let { c -> " $c" } ?: "") }
        return Fmt.lines(rows, a.int("limit", 40, 1, 100))
    }

    private fun interviewInsights(@Suppress("UNUSED_PARAMETER") a: Args) = txt("/actions/interview-frequency/insights")

    private fun contestsText(a: Args): String {
        // Any scope other than exactly "past" becomes "upcoming", so the raw argument never
        // reaches the URL.
        val scope = if (a.str("scope") == "past") "past" else "upcoming"
        val items = net { api.fetch("/actions/contests?scope=$scope") }.arr("items")
        // startTime is read as Unix seconds for istTime, and duration is treated as seconds: 5400
        // prints "90 min". A missing duration prints 0.
        val rows = items.map {
            "${it.str("title")} (${it.str("slug")}) ${istTime(it.str("startTime")?.toLongOrNull())}, ${(it.int("duration") ?: 0) / 60} min"
        }
        return Fmt.lines(rows, a.int("limit", 6, 1, 20))
    }

    private fun contestText(a: Args): String {
        // The contest slug goes through the same slug check as problems before the request.
        val c = net { api.fetch("/actions/contest/" + slug(a)) }
        val title = c.str("title")
        val start = istTime(c.str("startTime")?.toLongOrNull())
        val type = c.str("type") ?: ""
        val rows = c.arr("questions").map {
            "${it.str("problemIndex") ?: ""} ${it.str("title")} (${it.str("titleSlug")}) ${it.str("difficulty") ?: ""} ${it.str("userStatus") ?: ""}".trim()
        }
        // At most 12 question lines follow the header of title, IST start time and type.
        return "$title $start $type\n" + Fmt.lines(rows, 12)
    }

    /**
     * A missing "current" block gives a fixed header, and the history is still listed below it.
     */
    private fun contestRatingHistory(@Suppress("UNUSED_PARAMETER") a: Args): String {
        val r = get("/actions/contest-rating-history")
        val cur = r.obj("current")
        val head = if (cur == null) "No contest ranking yet."
        else "Rank ${cur.str("globalRanking")}, ${cur.str("attendedContestsCount")} contests."
        // Only contests actually taken (a positive ranking), newest first.
        val taken = r.arr("history").filter { (it.str("ranking")?.toDoubleOrNull() ?: 0.0) > 0.0 }
        // takeLast(8) then reversed() lists the last eight taken contests newest first, which
        // relies on the history array being oldest first. A rating of "1523.7" prints as 1523.
        val rows = taken.takeLast(8).reversed().map {
            "${it.str("title")}: rating ${it.str("rating")?.toDoubleOrNull()?.toInt()} rank ${it.str("ranking")} solved ${it.str("problemsSolved")}"
        }
        return head + "\n" + Fmt.lines(rows, 8)
    }

    private fun notesText(a: Args): String {
        // The sort value is URL-encoded and added only when given. Otherwise the server's default
        // order applies.
        val r = net { api.fetch("/actions/notes" + (a.str("sort")?.let { "?sort=" + Fmt.enc(it) } ?: "")) }
        // Accepts a bare array or an object with a "notes" array.
        val all = (r as? JsonArray)?.toList() ?: r.arr("notes")
        // The q filter is applied on the phone. Title and body are joined and lowercased, and then
        // q, also lowercased, is searched as a substring.
        val notes = all.filter { n ->
            a.str("q")?.let { q ->
                ((n.str("title") ?: "") + (n.str("body") ?: "")).lowercase().contains(q.lowercase())
            } ?: true
        }
        if (notes.isEmpty()) return "No notes."
        // Each row starts with id=..., so the id can be passed to leetcode_note_update or
        // leetcode_note_delete.
        val rows = notes.map {
            val pinned = if (it.str("pinned") == "true") "[pinned] " else ""
            val linked = it.str("linkedSlug")?.let { s -> "($s)" } ?: ""
            "id=${it.str("id")} $pinned${it.str("title")} $linked: ${Fmt.oneLine(it.str("body") ?: "", 140)}"
        }
        // The limit defaults to 10 with bounds 1 and 30, applied after the text filter.
        return Fmt.lines(rows, a.int("limit", 10, 1, 30))
    }

    /**
     * The title is required (the !! throws without it). The body defaults to empty, rating to 3
     * with bounds 1 and 5, and pinned to false.
     */
    private fun noteAdd(a: Args): String {
        val body = buildJsonObject {
            put("title", a.str("title")!!)
            put("body", a.str("body") ?: "")
            put("rating", a.int("rating", 3, 1, 5))
            put("pinned", a.bool("pinned") ?: false)
            val s = Fmt.slugOrNull(a.str("slug"))
            // An invalid or missing slug is sent as an explicit JSON null for linkedSlug, so the
            // new note is unlinked rather than carrying a bad slug.
            if (s != null) put("linkedSlug", s) else put("linkedSlug", JsonNull)
        }
        // The id is read from the server's reply, and "?" is shown when the reply has none.
        val id = net { api.request("POST", "/actions/notes", body) }.str("id")
        return "Note saved (id ${id ?: "?"})."
    }

    /**
     * Builds a sparse PATCH body from only the fields the caller gave, so omitted fields keep
     * their values on the server.
     */
    private fun noteUpdateText(a: Args): String {
        val patch = buildJsonObject {
            a.str("title")?.let { put("title", it) }
            a.str("body")?.let { put("body", it) }
            // A slug that fails validation is left out rather than sent as null, so this tool can
            // change a note's link but not remove it.
            Fmt.slugOrNull(a.str("slug"))?.let { put("linkedSlug", it) }
            // An out-of-range rating is clamped, not rejected: 7 becomes 5 and 0 becomes 1.
            a.intOrNull("rating")?.let { put("rating", it.coerceIn(1, 5)) }
            a.bool("pinned")?.let { put("pinned", it) }
        }
        // This check runs before id() is evaluated, so a call with no changes answers "Nothing to
        // change." even when the id is missing.
        if (patch.isEmpty()) return "Nothing to change."
        net { api.request("PATCH", "/actions/notes/" + id(a), patch) }
        return "Note updated."
    }

    private fun noteDeleteText(a: Args): String {
        // Marked SENSITIVE in the tool table. The id is validated before the DELETE is sent.
        net { api.request("DELETE", "/actions/notes/" + id(a)) }
        return "Note deleted."
    }

    private fun libraryText(a: Args): String {
        // The section is lowercased and defaults to "subjects", so "Playbook" and "playbook"
        // select the same endpoint.
        return when (a.str("section")?.lowercase() ?: "subjects") {
            "subjects" -> txt("/actions/learn-subjects")
            "subject" -> {
                // Subject and topic must pass Fmt.slugOrNull. A missing or invalid value returns a
                // prompt instead of requesting a partial path.
                val subject = Fmt.slugOrNull(a.str("subject")) ?: return "Give subject."
                txt("/actions/learn/$subject")
            }
            "topic" -> {
                val subject = Fmt.slugOrNull(a.str("subject")) ?: return "Give subject."
                val topic = Fmt.slugOrNull(a.str("topic")) ?: return "Give topic."
                txt("/actions/learn/$subject/$topic")
            }
            "playbook" -> txt("/actions/dsa-playbook")
            "clusters" -> txt("/actions/all-clusters")
            "gaps" -> txt("/actions/gaps-clusters")
            "systemdesign" -> txt("/actions/systemdesign")
            else -> "section must be subjects, subject, topic, playbook, clusters, gaps or systemdesign."
        }
    }

    /**
     * Each call flips the item's state on the tracker, so two calls in a row restore the original
     * state.
     */
    private fun systemDesignToggle(a: Args) = Fmt.compact(net { api.request("POST", "/actions/systemdesign/${slug(a)}/toggle") }, 600)

    private fun studyPlanText(@Suppress("UNUSED_PARAMETER") a: Args) = txt("/actions/study-plan")

    private fun priorityListText(@Suppress("UNUSED_PARAMETER") a: Args) = txt("/actions/priority-list")

    /**
     * The recommendations and coverage requests are compacted with explicit limits of 3600 and
     * 3000, the same as txt() applies to the others.
     */
    private fun recommendationsText(@Suppress("UNUSED_PARAMETER") a: Args) = Fmt.compact(net { api.fetch("/actions/recommendations") }, 3600)

    private fun coverageText(@Suppress("UNUSED_PARAMETER") a: Args) = Fmt.compact(net { api.fetch("/actions/coverage") }, 3000)

    private fun analyticsProfile(a: Args): String {
        // Only the four known kinds are mapped, and anything else falls back to "overview".
        // "calibration" maps to the "rating-calibration" path.
        val kind = when (a.str("kind")) {
            "topics" -> "topics"
            "complexity" -> "complexity"
            "calibration" -> "rating-calibration"
            else -> "overview"
        }
        return txt("/actions/analytics/$kind")
    }

    /**
     * The limits are sent to the server: submissions default 15 with bounds 1 and 30, focus
     * sessions default 15 with bounds 1 and 100.
     */
    private fun submissionsText(a: Args) = txt("/actions/submission-history?limit=" + a.int("limit", 15, 1, 30))

    private fun focusSessionsText(a: Args) = txt("/actions/focus-sessions?limit=" + a.int("limit", 15, 1, 100))

    private fun syncProgress(@Suppress("UNUSED_PARAMETER") a: Args): String {
        // A POST with no body. The server's reply decides which text is shown.
        val r = net { api.request("POST", "/actions/sync-progress") }
        // An "error" string in the reply is returned as is. Otherwise the newly solved count is
        // mentioned only when it is above 0, as in "Progress synced, 2 newly solved.".
        return r.str("error")
            ?: ("Progress synced" + (r.int("newlySolvedCount")?.takeIf { it > 0 }?.let { ", $it newly solved" } ?: "") + ".")
    }

    /**
     * The code argument is sent as given, possibly null. The language defaults to "cpp", and the
     * slug is validated first.
     */
    private fun runCodeNote(a: Args): String {
        val r = net {
            api.request("POST", "/actions/run", buildJsonObject {
                put("slug", slug(a))
                put("code", a.str("code"))
                put("lang", a.str("lang") ?: "cpp")
            })
        }
        // A status line from RunStatus.note is put first when it returns text, followed by the
        // compacted raw reply.
        return (RunStatus.note(r)?.let { "$it\n" } ?: "") + Fmt.compact(r, 2500)
    }

    /**
     * Identical request to runCodeNote but posted to /actions/submit. It is marked SENSITIVE in
     * the tool table because it counts as a real judge attempt.
     */
    private fun submitCodeNote(a: Args): String {
        val r = net {
            api.request("POST", "/actions/submit", buildJsonObject {
                put("slug", slug(a))
                put("code", a.str("code"))
                put("lang", a.str("lang") ?: "cpp")
            })
        }
        return (RunStatus.note(r)?.let { "$it\n" } ?: "") + Fmt.compact(r, 2500)
    }

    /**
     * The URI-based provider interface is unused: delete and update always report 0 rows, and the
     * other methods return null.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
