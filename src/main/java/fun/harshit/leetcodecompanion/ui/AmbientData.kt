/*
 * Turns loosely shaped JSON payloads into meter, session, cost and upload models, accepting
 * several spellings for each key. The object parsers first call unwrap to step into a "data" or
 * "status" object. They then read fields through str, num, bytes and arr, which try keys in order
 * and yield null instead of throwing. Rows missing their required key are dropped, and lists are
 * sorted before being returned. When nothing usable is found, the object parsers return null and
 * parseMeterSessions returns an empty list.
 */
package `fun`.harshit.leetcodecompanion.ui

import java.time.Instant
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull

/** Helpers try each candidate key in turn; a missing or unusable value yields null. */
internal fun JsonElement.obj(): JsonObject? = this as? JsonObject

/**
 * Single-key nested lookup, used for the lastHour and projection fallbacks; a non-object value
 * gives null.
 */
private fun JsonObject.obj(k: String): JsonObject? = this[k] as? JsonObject

/**
 * The first key holding an array wins, so a key holding a scalar is skipped rather than treated as
 * an error.
 */
internal fun JsonObject.arr(vararg keys: String): List<JsonElement>? = keys.firstNotNullOfOrNull { (this[it] as? JsonArray)?.toList() }

/**
 * Negative counts become null, and fractions truncate toward zero, so 12.9 gives 12.
 */
private fun JsonObject.bytes(vararg keys: String): Long? = num(*keys)?.takeIf { it >= 0 }?.toLong()

/**
 * A missing side counts as 0, so {"in":5} yields 5 to 0; null only when the key is absent or not
 * an object.
 */
private fun JsonObject.inOut(key: String): Pair<Long, Long>? {
    val node = this[key] as? JsonObject ?: return null
    return (node.bytes("in", "up") ?: 0L) to (node.bytes("out", "down") ?: 0L)
}

/** A JSON number-or-numeric-string field. */
private fun JsonObject.num(vararg keys: String): Double? = keys.firstNotNullOfOrNull { k ->
    (this[k] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.let { p ->
        p.doubleOrNull ?: p.content.trim().toDoubleOrNull()
    }?.takeIf { it.isFinite() }
}

/** Parses meter sessions, newest first. Every sub-field optional; never throws. */
fun parseMeterSessions(e: JsonElement): List<MeterSession> {
    // A bare top-level array is used directly as the session list; otherwise the list comes from
    // "sessions" or "items" inside the unwrapped object.
    val items = (e as? JsonArray)?.toList()
        ?: (unwrap(e)?.arr("sessions", "items")) ?: return emptyList()
    return items.mapNotNull { el ->
        val o = el.obj() ?: return@mapNotNull null
        val start = o["start"] ?: o["started"] ?: o["started_at"] ?: o["startedAt"]
        // Undecodable start values leave startMs null, and such sessions sort as 0, which puts
        // them last.
        val startMs = start?.let { timeOfElement(it) }
        val dur = o.num("duration_s", "durationSec", "duration", "seconds")?.toLong()
        val bin = o.bytes("in", "bytes_in", "up")
        val bout = o.bytes("out", "bytes_out", "down")
        val who = o.str("who", "label", "ip", "client")
        // who alone does not keep a row; at least one of start, duration, in or out must have
        // parsed.
        if (startMs != null || dur != null || bin != null || bout != null)
            MeterSession(startMs, dur, bin, bout, who) else null
    }.sortedByDescending { it.startMs ?: 0L }
}

/** Parse a usage payload into [ServerCost] (day, totalInr, items[{kind,model,inr,tokens}]), sorted
 *  ascending by day. Returns null when no day could be parsed. Every sub-field optional. */
fun parseServerCost(e: JsonElement): ServerCost? {
    val root = unwrap(e) ?: return null
    // Without a days array the whole payload is rejected, even if other fields exist.
    val daysArr = root.arr("days", "perDay", "byDay") ?: return null
    val days = daysArr.mapNotNull { el ->
        val o = el.obj() ?: return@mapNotNull null
        // Days sort by plain string comparison, which is chronological only for zero-padded,
        // year-first day strings.
        val day = o.str("day", "date") ?: return@mapNotNull null
        // Breakdown rows without a usable cost are dropped rather than counted as zero.
        val items = (o.arr("items", "rows", "breakdown", "byKind", "kinds") ?: emptyList())
            .mapNotNull { it.obj() }
            .mapNotNull { r ->
                val inr = r.num("inr", "costInr", "cost", "totalInr") ?: return@mapNotNull null
                CostRow(
                    kind = r.str("kind", "type"),
                    model = r.str("model"),
                    inr = inr,
                    tokens = r.num("tokens", "totalTokens")?.toLong(),
                )
            }
        // An explicit day total wins; otherwise items costing 2.5 and 1.5 give a total of 4.0.
        val total = o.num("totalInr", "inr", "costInr", "total")?.toDouble()
            ?: items.sumOf { it.inr }
        CostDay(day, total, items)
    }.sortedBy { it.day }
    return if (days.isEmpty()) null else ServerCost(days)
}

/** Parse upload stats into [ServerData]. Tolerates `days[]` + optional monthly-projection
 *  fields; missing projection fields stay null. */
fun parseServerData(e: JsonElement): ServerData? {
    val root = unwrap(e) ?: return null
    val days = (root.arr("days", "perDay", "byDay") ?: emptyList()).mapNotNull { el ->
        val o = el.obj() ?: return@mapNotNull null
        val day = o.str("day", "date") ?: return@mapNotNull null
        // mb is preferred; raw bytes convert decimally, so 2,500,000 bytes becomes 2.5, and
        // negative results are clamped to 0.
        val mb = o.num("mb", "uploadedMb", "mbUploaded", "megabytes")
            ?: o.num("bytes", "uploadedBytes")?.let { it / 1_000_000.0 }
            ?: return@mapNotNull null
        ServerDay(day, mb.coerceAtLeast(0.0), o.num("chunks", "chunkCount")?.toInt())
    }.sortedBy { it.day }
    // The flat key is tried before the nested lastHour.mb form.
    val lastHour = root.num("lastHourMb", "last_hour_mb")
        ?: root.obj("lastHour")?.num("mb", "uploadedMb")
    val projection = root.num("projectionMb", "projectedMonthMb", "monthProjectionMb")
        ?: root.obj("projection")?.num("monthMb", "mb", "projectedMb")
    val avgChunk = root.num("avgChunkKb", "avgChunkKB", "averageChunkKb")
    // null only when days, average chunk, last hour and projection are all absent.
    if (days.isEmpty() && avgChunk == null && lastHour == null && projection == null) return null
    return ServerData(days, avgChunk, lastHour, projection)
}

/** Parse a meter payload into [ServerMeter]: today in/out, last hour, per_day[], top_ips[],
 *  by_label[], by_service[], by_client_class[] and projections. Every sub-field optional. */
fun parseServerMeter(e: JsonElement): ServerMeter? {
    val root = unwrap(e) ?: return null
    // A missing today object reads as zero traffic, but its absence still counts in the emptiness
    // check below.
    val (tIn, tOut) = root.inOut("today") ?: (0L to 0L)
    // A numeric last_hour is used as is; an object form falls to inOut and is summed, so
    // {"in":3,"out":4} gives 7.
    val lastHour = root.bytes("last_hour", "lastHour")
        ?: root.inOut("last_hour")?.let { it.first + it.second }
        ?: root.inOut("lastHour")?.let { it.first + it.second }
    val perDay = (root.arr("per_day", "perDay", "days") ?: emptyList()).mapNotNull { el ->
        val o = el.obj() ?: return@mapNotNull null
        val day = o.str("day", "date") ?: return@mapNotNull null
        // Missing in/out counts default to 0 rather than dropping the day.
        MeterDay(day, o.bytes("in", "up") ?: 0, o.bytes("out", "down") ?: 0)
    }.sortedBy { it.day }
    val topIps = (root.arr("top_ips", "topIps") ?: emptyList()).mapNotNull { el ->
        val o = el.obj() ?: return@mapNotNull null
        // Entries without an ip are dropped; the label is optional.
        val ip = o.str("ip") ?: return@mapNotNull null
        MeterIp(ip, o.str("label", "name"), o.bytes("in", "up") ?: 0, o.bytes("out", "down") ?: 0)
    }
    val byLabel = whoList(root, arrayOf("by_label", "byLabel"), arrayOf("label", "name", "who"))
    val byService = whoList(root, arrayOf("by_service", "byService"), arrayOf("service", "name", "label"))
    val byClientClass = whoList(root, arrayOf("by_client_class", "byClientClass"), arrayOf("client_class", "class", "name", "label"))
    val proj30 = root.bytes("projected_30d_bytes", "projected30dBytes", "projected_30d")
    val avgDay = root.bytes("avg_per_day_bytes", "avgPerDayBytes")
    // A "totals" object is only tested for presence here, so it alone keeps the result non-null
    // with zero today counts.
    if (root.inOut("today") == null && root.inOut("totals") == null && perDay.isEmpty() &&
        byLabel.isEmpty() && topIps.isEmpty() && proj30 == null && avgDay == null &&
        lastHour == null && byService.isEmpty() && byClientClass.isEmpty()
    ) return null
    return ServerMeter(tIn, tOut, lastHour, proj30, avgDay, perDay, byLabel, byService, byClientClass, topIps)
}

/**
 * Blank strings count as missing, and non-string primitives return their text form.
 */
internal fun JsonObject.str(vararg keys: String): String? = keys.firstNotNullOfOrNull { k ->
    (this[k] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content?.takeUnless { it.isBlank() }
}

/** Epoch seconds or millis (values below 1e11 are taken as seconds), or an ISO-8601 instant. */
private fun timeOfElement(e: JsonElement): Long? {
    // Objects and arrays cannot be timestamps and give null.
    val p = e as? JsonPrimitive ?: return null
    // For example, 1700000000 is below 1e11 and becomes 1700000000000 milliseconds.
    p.content.trim().toDoubleOrNull()?.let { d -> return if (d < 1e11) (d * 1000).toLong() else d.toLong() }
    // Text that is neither numeric nor a valid ISO-8601 instant yields null.
    return runCatching { Instant.parse(p.content.trim()).toEpochMilli() }.getOrNull()
}

internal fun unwrap(e: JsonElement): JsonObject? {
    val o = e as? JsonObject ?: return null
    // "data" is preferred over "status"; if neither is an object, the object itself is used.
    return (o["data"] as? JsonObject) ?: (o["status"] as? JsonObject) ?: o
}

/** Named byte counters, largest total first; a bare `bytes`/`total` counts as inbound. */
private fun whoList(o: JsonObject, keys: Array<String>, nameKeys: Array<String>): List<MeterWho> {
    val arr = o.arr(*keys) ?: return emptyList()
    return arr.mapNotNull { el ->
        val entry = el.obj() ?: return@mapNotNull null
        val label = entry.str(*nameKeys) ?: return@mapNotNull null
        val bin = entry.bytes("in", "up", "bytes_in")
        val bout = entry.bytes("out", "down", "bytes_out")
        // With no in/out fields, {"bytes":500} becomes 500 inbound and 0 outbound; entries with
        // neither form are dropped.
        if (bin != null || bout != null) MeterWho(label, bin ?: 0L, bout ?: 0L)
        else entry.bytes("bytes", "total")?.let { MeterWho(label, it, 0L) }
    }.sortedByDescending { it.total }
}
