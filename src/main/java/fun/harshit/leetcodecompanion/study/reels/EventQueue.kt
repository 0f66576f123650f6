package `fun`.harshit.leetcodecompanion.study.reels

import java.time.Instant
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull

/**
 * The pure core of the offline event queue: batching under the batch cap,
 * ack semantics and dedupe keys.
 */
object EventQueue {

    const val KIND_EVENT = "reels.event"
    const val KIND_PREFS = "reels.prefs"
    const val KIND_REPORT = "reels.report"

    const val MAX_BATCH = 50

    /**
     * The id is "ev-" plus the first 24 hex digits of a random UUID with its dashes removed, so it
     * is always 27 characters long.
     */
    fun newId(): String = "ev-" + UUID.randomUUID().toString().replace("-", "").take(24)

    /** One POST body with at most [MAX_BATCH] events. */
    fun batchBody(events: List<ReelEvent>): JsonObject = buildJsonObject {
        // Events past the first 50 are left out of this body, so they need a later POST.
        put("events", JsonArray(events.take(MAX_BATCH).map { it.toJson() }))
    }

    /** Outcome of a batch POST: accounted-for ids, rejected ids with reasons, and ids still unacked. */
    data class Acks(val done: Set<String>, val rejected: Map<String, String>, val unacked: Set<String>)

    /**
     * Reconcile a batch POST outcome with the sent ids. `responseText` is the
     * server's JSON (any of: a bare array of results, `{ "results": [...] }`,
     * `{ "events": [...] }`, `{ "acks": [...] }`); each result row carries
     * `id` and `status` ("ok"/"duplicate"/"accepted" → done; "rejected" →
     * rejected with its `reason`). Rows with any other status are ignored.
     * A body that can't be interpreted counts every sent id as done.
     */
    fun parseAcks(responseText: String, sentIds: List<String>): Acks {
        val arr = try {
            val el = Json.parseToJsonElement(responseText)
            val root: JsonArray? = when (el) {
                is JsonArray -> el
                is JsonObject -> (el["results"] ?: el["events"] ?: el["acks"]) as? JsonArray
                else -> null
            }
            root
        } catch (_: Throwable) { null }
        if (arr == null) return Acks(sentIds.toSet(), emptyMap(), emptySet())

        val sent = sentIds.toSet()
        val done = HashSet<String>()
        val rejected = LinkedHashMap<String, String>()
        for (item in arr) {
            val o = item as? JsonObject ?: continue
            val id = (o["id"] as? JsonPrimitive)?.contentOrNull ?: continue
            // Rows for ids outside this batch are skipped, so a stray row can never ack some other
            // event.
            if (id !in sent) continue
            // Status is matched in lowercase, so "OK" counts as done. A row with no status leaves
            // its id unacked.
            when ((o["status"] as? JsonPrimitive)?.contentOrNull?.lowercase()) {
                "ok", "duplicate", "accepted" -> done += id
                "rejected" -> rejected[id] = (o["reason"] as? JsonPrimitive)?.contentOrNull ?: "rejected"
            }
        }
        /**
         * For example, if a, b and c were sent, a is ok and b is rejected, then c is unacked.
         */
        return Acks(done, rejected, (sent - done) - rejected.keys)
    }

    /**
     * Local dedupe key: view_started dedupes per (reel, revision, UTC day),
     * saved dedupes per reel; every other event never dedupes.
     */
    fun dedupeKey(e: ReelEvent): String? = when (e.type) {
        EventType.ViewStarted -> "view:${e.reelId}@${e.revision}:${day(e.occurredAt)}"
        EventType.Saved -> "saved:${e.reelId}"
        else -> null
    }

    /**
     * Instant.toString is ISO-8601 in UTC, and its first 10 characters are the date, so 0 ms gives
     * "1970-01-01".
     */
    private fun day(ms: Long): String = Instant.ofEpochMilli(ms).toString().take(10)
}
