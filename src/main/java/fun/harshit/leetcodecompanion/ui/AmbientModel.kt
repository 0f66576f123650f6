package `fun`.harshit.leetcodecompanion.ui

import java.time.Instant
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/** The minute choices offered for a "forget the last N minutes" action. */
val AMBIENT_MINUTES: List<Int> = listOf(10, 30, 60)

/**
 * The JSON body for a forget of [scope]. [confirm] true adds `confirm: true`;
 * without it the flag is left out.
 */
fun forgetBody(
    scope: ForgetScope,
    confirm: Boolean,
    nowMs: Long = System.currentTimeMillis(),
    zone: ZoneId = ZoneId.systemDefault(),
): JsonObject = buildJsonObject {
    when (scope) {
        is ForgetScope.Minutes -> put("minutes", scope.n)
        // Today is sent as a minutes window, not as a date, so its span depends on the caller's
        // clock and zone.
        ForgetScope.Today -> put("minutes", minutesSinceMidnight(nowMs, zone))
        is ForgetScope.Line -> putJsonArray("turnIds") { add(idJson(scope.id)) }
        is ForgetScope.Conversation -> put("conversationId", idJson(scope.id))
        ForgetScope.Everything -> put("all", true)
    }
    // Without confirm the flag is left out entirely.
    if (confirm) put("confirm", true)
}

/** Forget Today's body: minutes from local midnight to [nowMs], at least 1. */
fun minutesSinceMidnight(nowMs: Long, zone: ZoneId = ZoneId.systemDefault()): Int {
    val now = Instant.ofEpochMilli(nowMs).atZone(zone)
    // This is wall-clock minutes since local midnight, for example 14:05 gives 845. At 00:00 it
    // would be 0, so it is raised to 1 and the forget still covers at least one minute.
    return (now.hour * 60 + now.minute).coerceAtLeast(1)
}

/** The ask body: the trimmed [question], and `push` only when it is true. */
fun askBody(question: String, push: Boolean): JsonObject = buildJsonObject {
    // Surrounding whitespace is stripped, but an empty question is still sent.
    put("question", question.trim())
    if (push) put("push", true)
}

/** The recap body; `day` is only sent when given. */
fun recapBody(day: String?): JsonObject = buildJsonObject {
    if (day != null) put("day", day)
}

/** Whether a response code means the route is not available on the server. */
fun notOnServer(code: Int): Boolean = code == 404 || code == 501

// ---------------------------------------------------------------------------
// Parsing. Each `parse…` pulls a typed model out of the raw JSON, tolerating
// what it does not know (an unknown verdict string lands as-is, an absent field
// as null).

/** Reads either `{ "status": {...} }` or the bare object. */
fun parseAmbientStatus(e: JsonElement): AmbientStatus {
    // A non-object input yields a status with every field null or false, since each reader finds
    // no key.
    val o = (e as? JsonObject)?.get("status") as? JsonObject ?: e
    return AmbientStatus(
        mode = AmbientMode.of(o.text("mode")),
        geminiKey = o.flag("geminiKey"),
        groqKey = o.flag("groqKey"),
        buzzedToday = o.intOrNull("buzzedToday"),
        budget = o.intOrNull("budget"),
        callsLast24h = o.intOrNull("callsLast24h"),
        sttQueue = o.intOrNull("sttQueue"),
        turns = o.intOrNull("turns"),
        decisions = o.intOrNull("decisions"),
    )
}

/** Decisions, newest first. Reads `{ "decisions": [...] }` or a bare array. */
fun parseAmbientDecisions(e: JsonElement): List<AmbientDecision> =
    listUnder(e, "decisions").mapNotNull { parseAmbientDecision(it) }.sortedByDescending { it.at ?: Long.MIN_VALUE }

/** One decision, or null when it has no id. */
fun parseAmbientDecision(e: JsonElement): AmbientDecision? {
    val id = e.idText("id") ?: return null
    return AmbientDecision(
        id = id,
        at = e.time("at"),
        heard = e.text("heard").orEmpty(),
        source = e.text("source"),
        mode = e.text("mode")?.lowercase(),
        act = e.dblOrNull("act")?.coerceIn(0.0, 1.0),
        route = e.text("route")?.uppercase(),
        routeConf = e.dblOrNull("routeConf")?.coerceIn(0.0, 1.0),
        verdict = e.text("verdict")?.uppercase() ?: "",
        secondOpinion = e.text("secondOpinion")?.lowercase(),
        answer = e.text("answer"),
        routeUsed = e.text("routeUsed")?.uppercase(),
        ms = e.intOrNull("ms"),
        pushed = e.flag("pushed"),
        feedback = e.text("feedback")?.lowercase(),
        tokens = e.intOrNull("tokens"),
        note = e.text("note"),
    )
}

/** Turns in the order they arrive; entries without an id are skipped. */
fun parseAmbientTurns(e: JsonElement): List<AmbientTurn> =
    listUnder(e, "turns").mapNotNull { j ->
        val id = j.idText("id") ?: return@mapNotNull null
        // Turns keep the server's order. The conversation id is read from "conversation" first and
        // then from "conversationId".
        AmbientTurn(
            id = id,
            at = j.time("at"),
            source = j.text("source"),
            lang = j.text("lang"),
            text = j.text("text").orEmpty(),
            conversation = j.idText("conversation") ?: j.idText("conversationId"),
        )
    }

/** Conversations, most recently active first (by last activity, else start). */
fun parseAmbientConversations(e: JsonElement): List<AmbientConversation> =
    listUnder(e, "conversations").mapNotNull { j ->
        val id = j.idText("id") ?: return@mapNotNull null
        // Conversations with neither lastAt nor started sort last.
        AmbientConversation(
            id = id,
            started = j.time("started"),
            lastAt = j.time("lastAt"),
            turns = j.intOrNull("turns"),
            summary = j.text("summary"),
        )
    }.sortedByDescending { it.lastAt ?: it.started ?: Long.MIN_VALUE }

/** The recap: day, conversation count and summary. */
fun parseAmbientRecap(e: JsonElement): AmbientRecap = AmbientRecap(
    day = e.text("day"),
    conversations = e.intOrNull("conversations"),
    summary = e.text("summary"),
)

/** Settings from `{ "settings": {...} }`, the bare object, or an empty object. */
fun parseAmbientSettings(e: JsonElement): AmbientSettings =
    AmbientSettings(raw = ((e as? JsonObject)?.get("settings") as? JsonObject) ?: (e as? JsonObject) ?: JsonObject(emptyMap()))

/**
 * Unlike the list parsers, an answer without an id is still returned, with a null id.
 */
fun parseAmbientAnswer(e: JsonElement): AmbientAnswer = AmbientAnswer(
    id = e.idText("id"),
    verdict = e.text("verdict")?.uppercase(),
    route = e.text("route")?.uppercase(),
    answer = e.text("answer"),
    ms = e.intOrNull("ms"),
)

/** The decisions in [all] that match [f]. */
fun filterDecisions(all: List<AmbientDecision>, f: AmbientFilter): List<AmbientDecision> =
    all.filter { f.matches(it) }

/**
 * Group [turns] by their conversation id, oldest first within each group, with
 * the groups ordered by their end time, latest first.
 */
fun groupTurns(turns: List<AmbientTurn>): List<TurnGroup> =
    turns.groupBy { it.conversation }
        .map { (conv, ts) -> TurnGroup(conv, ts.sortedBy { it.at ?: Long.MAX_VALUE }) }
        .sortedByDescending { it.end ?: Long.MIN_VALUE }

/** Read the counts from the `wouldDelete` section, else `deleted`, else the object itself. */
fun parseForgetCounts(e: JsonElement): ForgetCounts {
    // wouldDelete (a dry-run preview) wins over deleted. Any count that is missing or unreadable
    // becomes 0.
    val section = (e as? JsonObject)?.get("wouldDelete") as? JsonObject
        ?: (e as? JsonObject)?.get("deleted") as? JsonObject
        ?: e
    return ForgetCounts(
        turns = section.intOrNull("turns") ?: 0,
        decisions = section.intOrNull("decisions") ?: 0,
        conversations = section.intOrNull("conversations") ?: 0,
    )
}

/** True when the response says `dryRun: true`. */
fun parseForgetIsDryRun(e: JsonElement): Boolean = (e as? JsonObject)?.get("dryRun")?.let { (it as? JsonPrimitive)?.booleanOrNull } == true

// ---------------------------------------------------------------------------
// Copy and labels.

/** Retention copy for a settings value of [days] (0 = forever). */
fun retentionText(days: Int): String = when {
    days == 0 -> "Transcript lines and decisions are kept until you erase them."
    else -> "Lines and decisions older than $days ${if (days == 1) "day" else "days"} are permanently deleted (checked every 6 hours). Summaries are kept."
}

/** Whether a retention edit [oldDays] -> [newDays] keeps less than before.
 *  0 = forever, the longest of all; the same value again is not a shortening. */
fun retentionIsShorter(oldDays: Int, newDays: Int): Boolean =
    newDays > 0 && (oldDays == 0 || newDays < oldDays)

/** The second-opinion line under a decision; null unless the verdict is UNSURE. */
fun secondOpinionText(d: AmbientDecision): String? {
    if (d.verdict != "UNSURE") return null
    return when (d.secondOpinion) {
        // While the verdict is UNSURE, a missing second opinion means it has not arrived yet.
        null -> "Second opinion: waiting"
        "yes" -> "Second opinion: yes"
        "no" -> "Second opinion: no"
        "error" -> "Second opinion: error"
        else -> "Second opinion: ${d.secondOpinion}"
    }
}

/** The status line for whether a decision reached the watch, or null when
 *  there is nothing to say beyond the verdict. */
fun sentLine(d: AmbientDecision): String? = when {
    // Order matters here. A pushed decision reads as sent even if it is also marked expired, and
    // an expired ACT shows the slowness message instead of "Not sent".
    d.pushed -> "Sent to watch"
    d.expired() -> "Not sent: answer was too slow"
    // An ACT in shadow mode is reported separately from an ACT that simply was not pushed.
    d.verdict == "ACT" && d.mode == "shadow" -> "Shadow: not sent"
    d.verdict == "ACT" -> "Not sent"
    else -> null
}

/** The conversation's summary, or a placeholder while there is none. */
fun summaryOrPending(c: AmbientConversation): String = c.summary ?: "Summary pending"

/** [v] (0..1) as a rounded percentage, or empty when absent. */
fun percentText(v: Double?): String = v?.let { "${Math.round(it * 100)}%" } ?: ""

/** True when the verdict is EXPIRED or the note mentions "expired". */
fun AmbientDecision.expired(): Boolean =
    verdict == "EXPIRED" || note?.contains("expired", ignoreCase = true) == true

// ---------------------------------------------------------------------------
// Verdict badges

/** Badge for [d]'s verdict; an expired decision shows as Expired. */
fun verdictBadge(d: AmbientDecision): AmbientBadge {
    // Expiry is checked before the verdict, so an ACT whose note mentions "expired" still shows as
    // Expired.
    if (d.expired()) return AmbientBadge.Expired
    return when (d.verdict) {
        "ACT" -> AmbientBadge.Accepted
        "NO" -> AmbientBadge.Rejected
        "UNSURE" -> AmbientBadge.Unsure
        "LATE" -> AmbientBadge.Late
        "SKIP" -> AmbientBadge.Skip
        "ERROR" -> AmbientBadge.Error
        else -> AmbientBadge.Other
    }
}

/** Badge for a raw verdict string, matched upper-cased. */
fun verdictBadge(verdict: String?): AmbientBadge =
    verdictBadge(AmbientDecision("", null, "", null, null, null, null, null, verdict?.uppercase() ?: "", null, null, null, null, false, null, null, null))

// ---------------------------------------------------------------------------
// Small JSON readers, tolerant of missing/odd fields.

/** The primitive under [key]; null when absent, not a primitive, or JSON null. */
private fun JsonElement.prim(key: String): JsonPrimitive? =
    ((this as? JsonObject)?.get(key) as? JsonPrimitive)?.takeIf { it !is JsonNull }

/**
 * Blank strings count as absent. A number or boolean returns its literal text, so 5 reads as "5".
 */
internal fun JsonElement.text(key: String): String? =
    prim(key)?.content?.takeIf { it.isNotBlank() }

/** An id as text: a whole number without a fraction, else the non-blank content. */
private fun JsonElement.idText(key: String): String? {
    val p = prim(key) ?: return null
    // The Long form is tried first so that large integer ids are not rounded through a Double.
    p.longOrNull?.let { return it.toString() }
    // A whole-valued double such as 12.0 becomes "12", matching the id written as 12. A value such
    // as 12.5 falls through to its raw content "12.5".
    p.doubleOrNull?.let { if (it == Math.floor(it)) return it.toLong().toString() }
    return p.content.takeIf { it.isNotBlank() }
}

/** An id in a JSON request body: numeric ids go out as numbers, everything else as a string. */
fun idJson(id: String): JsonPrimitive = id.toLongOrNull()?.let { JsonPrimitive(it) } ?: JsonPrimitive(id)

private fun JsonElement.flag(key: String): Boolean = flagOf(prim(key))

/** Strings are true unless empty or a "false"-like word; other values are
 *  read as booleans, or as numbers where any nonzero number is true. */
fun flagOf(p: JsonPrimitive?): Boolean {
    if (p == null) return false
    if (p.isString) {
        val s = p.content.trim().lowercase()
        // Any other non-empty string counts as true, including "1", "yes" and unrecognised words.
        return s.isNotEmpty() && s !in setOf("false", "no", "0", "missing", "none", "null", "off", "absent", "unset")
    }
    // JSON true and false are taken as is. Numbers are true when nonzero, so 0.5 is true. Anything
    // else is false.
    return p.booleanOrNull ?: p.doubleOrNull?.let { it != 0.0 } ?: false
}

internal fun JsonElement.dblOrNull(key: String): Double? =
    prim(key)?.let { it.doubleOrNull ?: it.content.toDoubleOrNull() }?.takeIf { !it.isNaN() }

/**
 * Double.toInt truncates toward zero (2.9 becomes 2, -2.9 becomes -2) and clamps values beyond the
 * Int range to Int.MIN_VALUE or Int.MAX_VALUE.
 */
internal fun JsonElement.intOrNull(key: String): Int? = dblOrNull(key)?.toInt()

@JvmName("textOf") internal fun text(e: JsonElement, key: String): String? = e.text(key)
@JvmName("dblOrNullOf") internal fun dblOrNull(e: JsonElement, key: String): Double? = e.dblOrNull(key)
@JvmName("intOrNullOf") internal fun intOrNull(e: JsonElement, key: String): Int? = e.intOrNull(key)

/** A timestamp as epoch millis. Accepts an epoch number (seconds or
 *  milliseconds, detected by magnitude), an ISO-8601 string, or null. */
private fun JsonElement.time(key: String): Long? = timeOf(prim(key))

fun timeOf(p: JsonPrimitive?): Long? {
    if (p == null) return null
    // Numeric strings such as "1700000000" are treated like numbers, so only non-numeric text
    // reaches the ISO parse below.
    val n = p.doubleOrNull ?: p.content.trim().toDoubleOrNull()
    // Values below 1e11 are read as seconds and scaled to milliseconds, anything larger as
    // milliseconds already. For example, 1700000000 becomes 1700000000000, while 1700000000000 is
    // kept as is. A fractional second such as 1700000000.5 keeps its half second as 500 ms.
    if (n != null) return if (n < 1e11) (n * 1000).toLong() else n.toLong()
    // Instant.parse needs a zone designator such as a trailing Z. A local date-time without one,
    // or any other unparseable text, yields null instead of throwing.
    return runCatching { Instant.parse(p.content.trim()).toEpochMilli() }.getOrNull()
}

/** The clock time of [at]; the day and month are added when it is not on [now]'s date. */
fun ambientTime(at: Long?, now: Long, zone: ZoneId = ZoneId.systemDefault()): String {
    if (at == null) return ""
    val t = Instant.ofEpochMilli(at).atZone(zone)
    val n = Instant.ofEpochMilli(now).atZone(zone)
    // A 24-hour clock, zero-padded, for example 09:05.
    val clock = "${two(t.hour)}:${two(t.minute)}"
    // Dates are compared in [zone], so a time just after local midnight on the previous day still
    // gets its day and month.
    return if (t.toLocalDate() != n.toLocalDate()) {
        "${t.dayOfMonth} ${t.month.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)} $clock"
    } else clock
}

/** Pull a list out of a response that wraps it under [key], is a bare array,
 *  or wraps it under `items` or `data`. */
private fun listUnder(root: JsonElement, key: String): List<JsonElement> {
    val obj = root as? JsonObject
    // The named key wins over a bare array, then items, then data. If none of these is an array,
    // the result is empty.
    val arr = (obj?.get(key) as? JsonArray)
        ?: (root as? JsonArray)
        ?: (obj?.get("items") as? JsonArray)
        ?: (obj?.get("data") as? JsonArray)
    return arr?.toList() ?: emptyList()
}

private fun two(n: Int): String = if (n < 10) "0$n" else "$n"
