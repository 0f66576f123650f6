// Stand-in for the app's backend server, written for local runs and tests: the state it keeps in memory.
package backend

import java.time.LocalDate
import java.time.ZoneOffset

typealias Rec = MutableMap<String, Any?>

/** All server state. Handlers run under [lock]; [reset] goes back to the start. */
object Store {
    val lock = Any()
    private val seq = HashMap<String, Int>()
    fun id(prefix: String) = synchronized(seq) { "$prefix-${seq.merge(prefix, 1, Int::plus)}" }
    fun now() = System.currentTimeMillis()
    fun nowSec() = now() / 1000

    val submissions = ArrayList<Rec>()
    val notes = LinkedHashMap<String, Rec>()
    val rules = ArrayList<Any?>()
    val subscriptions: Rec = LinkedHashMap()
    val exams = LinkedHashMap<String, Rec>()
    val practice = LinkedHashMap<String, Rec>()
    var activePractice: String? = null
    val watchLater = ArrayList<String>()
    val devices = LinkedHashMap<String, Rec>()
    val pushes = ArrayList<Rec>()
    val watchDevices = LinkedHashMap<String, Rec>()
    val watchCommands = LinkedHashMap<String, Rec>()
    val watchEvents = ArrayList<Rec>()
    /** Watches showing a pairing code, by code, until the phone approves one. */
    val watchEnrollments = LinkedHashMap<String, Rec>()
    val watchCodes = java.util.Random()
    var watchConfig: Rec = LinkedHashMap()
    var watchConfigVersion = 1
    val chats = HashMap<String, MutableList<Pair<String, String>>>()
    val systemDesignDone = HashSet<String>()
    val projects = LinkedHashMap<String, Rec>()
    val studyProgress = HashMap<String, MutableMap<String, Rec>>()
    val studySessions = ArrayList<Rec>()
    var reelPrefs: Rec = LinkedHashMap()
    val reelEvents = LinkedHashMap<String, Rec>()
    val reelReview = LinkedHashMap<String, Rec>()
    val screenshots = ArrayList<Rec>()
    val commandFailures = ArrayList<Rec>()
    val syncEvents = ArrayList<Rec>()
    var syncedAt: Long = 0
    var cheatVersion = 1

    // Ambient: settings, transcript turns, decisions (asked questions and their answers), conversations.
    val ambientSettings: Rec = LinkedHashMap()
    val turns = ArrayList<Rec>()
    val decisions = ArrayList<Rec>()
    val conversations = LinkedHashMap<String, Rec>()
    val audioChunks = ArrayList<Rec>()
    val meterLabels = LinkedHashMap<String, String>()
    var decisionSeq = 1L

    init { reset() }

    fun reset() = synchronized(lock) {
        synchronized(seq) { seq.clear() }
        submissions.clear(); submissions += Data.seedSubmissions()
        notes.clear(); rules.clear(); exams.clear(); practice.clear(); activePractice = null
        watchLater.clear(); devices.clear(); pushes.clear(); watchDevices.clear(); watchCommands.clear(); watchEvents.clear(); watchEnrollments.clear()
        chats.clear(); systemDesignDone.clear(); projects.clear(); studyProgress.clear(); studySessions.clear()
        reelEvents.clear(); reelReview.clear(); screenshots.clear(); commandFailures.clear(); syncEvents.clear()
        turns.clear(); decisions.clear(); conversations.clear(); audioChunks.clear(); meterLabels.clear()
        Meter.reset()
        decisionSeq = 1L
        syncedAt = now()
        cheatVersion = 1
        subscriptions.clear()
        subscriptions.putAll(mapOf("contests" to true, "solves" to false, "allCompanies" to false, "companies" to mutableListOf("google", "amazon")))
        watchConfig = linkedMapOf("faceUp" to "problem", "vibrate" to true, "quietHours" to mapOf("from" to "23:00", "to" to "07:00"))
        watchConfigVersion = 1
        reelPrefs = linkedMapOf("daily_count" to 5, "time_budget_min" to 15, "locale" to "en", "wifi_download_only" to true, "spoiler_mode" to "hints")
        ambientSettings.clear()
        ambientSettings.putAll(linkedMapOf("mode" to "shadow", "retentionDays" to 7, "dailyBudget" to 40, "languages" to listOf("en"), "pushToWatch" to false))
        // One seeded rule so the alerts screen has something to show.
        rules += linkedMapOf(
            "id" to "rule-hard-google", "name" to "Hard at Google", "enabled" to true, "event" to "question_asked", "match" to "all",
            "conditions" to listOf(mapOf("field" to "difficulty", "op" to "in", "value" to listOf("Hard")), mapOf("field" to "companies", "op" to "contains_any", "value" to listOf("google"))),
        )
        val n = linkedMapOf<String, Any?>(
            "id" to id("note"), "title" to "Sliding window checklist",
            "body" to "Grow right until the window breaks the rule, then shrink left until it holds again. Record the answer after shrinking.",
            "rating" to 4, "pinned" to true, "linkedSlug" to "longest-substring-without-repeating-characters",
            "createdAt" to now() - 86_400_000L * 6, "updatedAt" to now() - 86_400_000L * 6,
        )
        notes[n["id"] as String] = n
    }

    fun today(): LocalDate = LocalDate.now(ZoneOffset.UTC)
}

/** Bytes in and out per day and per client, counted on every request (the data meter reads it). */
object Meter {
    class Row(var bytesIn: Long = 0, var bytesOut: Long = 0, var requests: Int = 0)
    val byDay = LinkedHashMap<String, Row>()
    val byIp = LinkedHashMap<String, Row>()
    val sessions = ArrayList<MutableMap<String, Any?>>()

    @Synchronized fun reset() { byDay.clear(); byIp.clear(); sessions.clear() }

    @Synchronized fun count(ip: String, bytesIn: Long, bytesOut: Long) {
        val day = Store.today().toString()
        byDay.getOrPut(day) { Row() }.also { it.bytesIn += bytesIn; it.bytesOut += bytesOut; if (bytesIn > 0) it.requests++ }
        byIp.getOrPut(ip) { Row() }.also { it.bytesIn += bytesIn; it.bytesOut += bytesOut; if (bytesIn > 0) it.requests++ }
        // A session is a run of requests from one client with gaps under five minutes.
        val now = System.currentTimeMillis()
        val last = sessions.lastOrNull { it["who"] == ip }
        if (last != null && now - (last["endMs"] as Long) < 300_000L) {
            last["endMs"] = now
            last["in"] = (last["in"] as Long) + bytesIn
            last["out"] = (last["out"] as Long) + bytesOut
        } else if (bytesIn > 0) {
            sessions += mutableMapOf("who" to ip, "startMs" to now, "endMs" to now, "in" to bytesIn, "out" to bytesOut)
        }
    }
}
