/*
 * Builds sync event records for companion actions. Each builder returns an Ev made from a kind
 * constant below, an id, a third string value, a timestamp and a bounded JSON payload. Request
 * bodies pass through fields, which caps their values, and idOf pulls an id out of a server
 * response. Every timestamp comes from an argument, except in inbox with a non-INBOX kind, where
 * it comes from the system clock.
 */
package `fun`.harshit.leetcodecompanion.sync

import `fun`.harshit.leetcodecompanion.data.InboxItem
import `fun`.harshit.leetcodecompanion.ui.IntelFilters
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Event builders for the companion's sync actions.
 */
object CompanionEvents {

    /**
     * The id is built from kind, now, the response's id (empty when none) and the first 200
     * characters of the body's JSON text.
     */
    fun action(
        kind: String,
        body: JsonObject,
        resp: JsonElement?,
        now: Long,
        extra: Map<String, String> = emptyMap(),
    ): Ev {
        val sid = idOf(resp)
        val id = SyncCore.stableId(kind, now.toString(), sid.orEmpty(), body.toString().take(200))
        val p = buildJsonObject {
            put("request", fields(body))
            if (sid != null) put("session_id", sid)
            // Extra pairs are written last, so one named request or session_id replaces that
            // entry.
            for ((k, s) in extra) put(k, s)
        }
        return Ev(kind, id, "1", now, p)
    }

    /** The id the response introduced, if any. */
    private fun idOf(resp: JsonElement?): String? = resp?.let { r ->
        runCatching {
            // Looks for id, then note.id, sessionId and session.id. A non-object response throws
            // inside runCatching and gives null. So does a non-object note or session that is
            // reached because the earlier keys are absent.
            val o = r.jsonObject
            (o["id"]
                ?: o["note"]?.jsonObject?.get("id")
                ?: o["sessionId"]
                ?: o["session"]?.jsonObject?.get("id"))
                ?.jsonPrimitive?.content
        }.getOrNull()
    }

    /**
     * Copies the request fields, with string values truncated to [TEXT_MAX].
     *
     * Truncated string fields also carry a flag and the original byte length
     * (`<key>_truncated`, `<key>_bytes`). Arrays keep their first 200 elements;
     * other values are stored as strings of at most 500 characters.
     */
    fun fields(src: JsonObject): JsonObject = buildJsonObject {
        // Only string primitives go through SyncCore.truncate, and the _truncated and _bytes keys
        // appear only when its result reports truncation.
        for ((k, v) in src) when {
            v is JsonPrimitive && v.isString -> {
                val t = SyncCore.truncate(v.content, TEXT_MAX)
                put(k, t.text)
                if (t.truncated) {
                    put("${k}_truncated", true)
                    put("${k}_bytes", t.originalBytes)
                }
            }

            v is JsonPrimitive -> put(k, v)
            // A 300-element array keeps elements 0 to 199; nested objects or arrays inside it
            // become their JSON text, cut to 300 characters.
            v is JsonArray -> put(k, JsonArray(v.take(200).map { e ->
                if (e is JsonPrimitive) e else JsonPrimitive(e.toString().take(300))
            }))
            else -> put(k, JsonPrimitive(v.toString().take(500)))
        }
    }

    /**
     * The id comes only from "inbox" and item.ts, so it is the same for every kind and matches
     * inboxRemoved for that ts. With the default INBOX kind, key is "1" and the time is item.ts;
     * any other kind uses the current clock for both.
     */
    fun inbox(item: InboxItem, kind: String = INBOX): Ev {
        val id = SyncCore.stableId("inbox", item.ts.toString())
        val key = if (kind == INBOX) "1" else System.currentTimeMillis().toString()
        val t = if (kind == INBOX) item.ts else System.currentTimeMillis()
        val p = buildJsonObject {
            put("kind", item.kind)
            // The title is cut to 500 characters before SyncCore.putText sees it, while text is
            // cut to 2000 and put directly.
            SyncCore.putText(this, "title", item.title.take(500))
            put("text", item.text.take(2000))
            item.slug?.let { put("slug", it) }
            item.url?.let { put("url", it) }
            item.company?.let { put("company", it) }
            put("questions", buildJsonArray {
                item.questions.take(50).forEach { q ->
                    add(buildJsonObject {
                        put("slug", q.slug)
                        put("title", q.title)
                        q.difficulty?.let { put("difficulty", it) }
                    })
                }
            })
        }
        return Ev(kind, id, key, t, p)
    }

    fun inboxRead(now: Long, unread: Int): Ev {
        val id = SyncCore.stableId("inboxread", now.toString())
        val p = buildJsonObject { put("unread_before", unread) }
        return Ev(INBOX_READ, id, "1", now, p)
    }

    fun inboxRemoved(ts: Long, now: Long): Ev {
        return Ev(
            INBOX_REMOVED, SyncCore.stableId("inbox", ts.toString()),
            "del:$now", now,
            buildJsonObject { put("inbox_ts", ts) },
        )
    }

    /**
     * Companies and topics are capped at 100 entries each; diffs is copied whole.
     */
    internal fun intel(filters: IntelFilters, now: Long): Ev {
        val id = SyncCore.stableId("intel", now.toString())
        val p = buildJsonObject {
            put("companies", JsonArray(filters.companies.take(100).map { JsonPrimitive(it) }))
            put("topics", JsonArray(filters.topics.take(100).map { JsonPrimitive(it) }))
            put("recency", filters.recency)
            put("status", filters.status)
            put("id_min", filters.idMin)
            put("id_max", filters.idMax)
            put("ac_min", filters.acMin)
            put("ac_max", filters.acMax)
            put("diffs", JsonArray(filters.diffs.map { JsonPrimitive(it) }))
        }
        return Ev(INTEL, id, "1", now, p)
    }

    fun mistake(id: String, remembered: Boolean?, raw: String?, now: Long): Ev {
        // raw is read as step:due, so "2:86400000" gives step 2 and due_at 86400000. "5" gives
        // only step, an unparsable part is left out, and a null raw leaves both out.
        val step = raw?.substringBefore(':')?.toIntOrNull()
        val due = raw?.substringAfter(':', "")?.toLongOrNull()
        return Ev(
            MISTAKE, SyncCore.stableId("mistake", id), now.toString(), now,
            buildJsonObject {
                put("mistake_id", id)
                if (remembered != null) put("remembered", remembered)
                if (step != null) put("step", step)
                if (due != null) put("due_at", due)
            },
        )
    }

    /**
     * op is update only when an id is passed. A create whose response carries an id still says
     * create but uses that id, and with neither the id is built from now.
     */
    fun note(id: String?, body: JsonObject, resp: JsonElement?, now: Long): Ev {
        val nid = id ?: idOf(resp) ?: SyncCore.stableId("note", now.toString())
        return Ev(NOTE_SAVED, nid, now.toString(), now, buildJsonObject {
            put("note_id", nid)
            put("op", if (id == null) "create" else "update")
            put("fields", fields(body))
        })
    }

    /**
     * The event id is the note id itself, which is the same id note uses when it was given that
     * id.
     */
    fun noteDeleted(id: String, now: Long): Ev = Ev(
        NOTE_DELETED, id, "del:$now", now,
        buildJsonObject { put("note_id", id) },
    )

    fun ratingViewed(screen: String, now: Long): Ev = Ev(
        RATING_VIEWED, SyncCore.stableId("ratingview", now.toString()),
        "1", now,
        buildJsonObject { put("screen", screen) },
    )

    const val PROGRESS = "leetcode.progress.synced"
    const val INBOX = "leetcode.inbox.received"
    const val INBOX_READ = "leetcode.inbox.read"    // marked all read
    const val INBOX_REMOVED = "leetcode.inbox.removed" // a single item dismissed
    const val INTEL = "leetcode.intel.selected"
    const val PRACTICE_STARTED = "leetcode.practice.started"
    const val PRACTICE_SKIPPED = "leetcode.practice.skipped"
    const val PRACTICE_MOVED = "leetcode.practice.moved"
    const val MISTAKE = "leetcode.mistake.reviewed"
    const val NOTE_SAVED = "leetcode.note.saved"
    const val NOTE_DELETED = "leetcode.note.deleted"
    const val CODE_RUN = "leetcode.code.run"
    const val CODE_SUBMITTED = "leetcode.code.submitted"
    const val EXAM_STARTED = "leetcode.exam.started"
    const val EXAM_FINISHED = "leetcode.exam.finished"
    const val SYSDESIGN = "leetcode.systemdesign.toggled"
    const val HANDOFF = "leetcode.handoff.sent"
    const val RATING_VIEWED = "leetcode.rating.viewed"

    /**
     * Limit passed to SyncCore.truncate for every string field in fields.
     */
    const val TEXT_MAX = 12_000
}
