/*
 * Turns JSON response text into the study subject, progress, pack, project-status and commit
 * models. Each public entry point calls root, walks arrays through arr and reads fields with the
 * s/i/d/l helpers, which give null for missing or wrongly typed values instead of failing. List
 * entries that lack their key field are dropped through mapNotNull, so one bad entry never empties
 * the whole list. Every timestamp goes through time, so numeric seconds, numeric millis and ISO
 * strings all come out as epoch millis. No state is kept between calls, so they can run in any
 * order.
 */
package `fun`.harshit.leetcodecompanion.study

import java.time.Instant
import java.time.OffsetDateTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

/** Pure JSON -> Kotlin parsing for the `/study` DTOs. Never throws on
 *  malformed input -> returns null / empty instead. Tolerant of nulls and
 *  of omitted fields. */
object StudyParse {
    /**
     * Gives null both for text that fails to parse and for valid JSON whose top level is an array
     * or primitive rather than an object.
     */
    fun root(text: String): JsonObject? = runCatching {
        Json.parseToJsonElement(text) as? JsonObject
    }.getOrNull()

    private fun obj(e: JsonElement?): JsonObject? = e as? JsonObject
    /**
     * A missing or non-array value becomes an empty array, so callers can map over it without a
     * null check.
     */
    private fun arr(e: JsonElement?): JsonArray = e as? JsonArray ?: JsonArray(emptyList())
    /**
     * Non-string primitives pass too, so a number 5 reads as "5", while JSON null has no content
     * and yields null.
     */
    private fun str(e: JsonElement?): String? =
        (e as? JsonPrimitive)?.takeIf { it.isString || it.contentOrNull != null }?.contentOrNull

    private fun JsonObject.s(k: String): String? = str(this[k])
    /**
     * Fractional numbers fall back to doubleOrNull and are truncated, so 2.7 reads as 2.
     */
    private fun JsonObject.i(k: String): Int? =
        (this[k] as? JsonPrimitive)?.intOrNull ?: (this[k] as? JsonPrimitive)?.doubleOrNull?.toInt()
    private fun JsonObject.d(k: String): Double? = (this[k] as? JsonPrimitive)?.doubleOrNull
    private fun JsonObject.l(k: String): Long? =
        (this[k] as? JsonPrimitive)?.longOrNull ?: (this[k] as? JsonPrimitive)?.doubleOrNull?.toLong()

    /** Epoch milliseconds from either a JSON number (seconds or millis) or an
     *  ISO-8601 string; 0 when absent/unparseable. */
    fun time(e: JsonElement?): Long {
        val prim = e as? JsonPrimitive ?: return 0L
        // Whole numbers from 1 to 99_999_999_999 are taken as seconds and scaled, so 1700000000
        // becomes 1700000000000. Larger values are kept as millis, and zero or negatives pass
        // through unchanged.
        prim.longOrNull?.let { n -> return if (n in 1..99_999_999_999L) n * 1000 else n }
        // A fractional number is truncated and used as millis without scaling, so 1700000000.5
        // gives 1700000000.
        prim.doubleOrNull?.let { return it.toLong() }
        // Strings that Instant.parse rejects are retried with OffsetDateTime.parse, and 0 results
        // if both fail.
        return runCatching { Instant.parse(prim.content).toEpochMilli() }.getOrNull()
            ?: runCatching {
                OffsetDateTime.parse(prim.content).toInstant().toEpochMilli()
            }.getOrDefault(0L)
    }

    /** `{ subjects: [...] }`. Entries without a non-blank id are skipped.
     *  Tolerant of a null `icon` + every optional field. */
    fun subjects(text: String): List<SubjectInfo> =
        arr(root(text)?.get("subjects")).mapNotNull { e ->
            val o = obj(e) ?: return@mapNotNull null
            // A blank id such as "  " drops the entry, and a missing name falls back to the id.
            val id = o.s("id")?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            SubjectInfo(
                id = id,
                name = o.s("name") ?: id,
                icon = o.s("icon") ?: "",
                color = o.s("color"),
                version = o.i("version") ?: 1,
                topicCount = o.i("topic_count") ?: 0,
                kind = o.s("kind") ?: "native",
                updatedAt = time(o["updated_at"]),
            )
        }

    /** `{ items: [...] }`. */
    fun progress(text: String): List<Progress> =
        arr(root(text)?.get("items")).mapNotNull { progressItem(it) }

    /** One mastery row. */
    fun progressItem(e: JsonElement?): Progress? {
        val o = obj(e) ?: return null
        val topic = o.s("topic")?.takeIf { it.isNotBlank() } ?: return null
        // Mastery is clamped, so 1.4 becomes 1.0 and -0.2 becomes 0.0. nextReviewAt and deletedAt
        // turn null when time gives 0 or less, while updatedAt keeps 0.
        return Progress(
            topic = topic,
            mastery = (o.d("mastery") ?: 0.0).coerceIn(0.0, 1.0),
            attempts = o.i("attempts") ?: 0,
            correct = o.i("correct") ?: 0,
            streak = o.i("streak") ?: 0,
            nextReviewAt = time(o["next_review_at"]).takeIf { it > 0 },
            updatedAt = time(o["updated_at"]),
            deletedAt = time(o["deleted_at"]).takeIf { it > 0 },
        )
    }

    /** One question; null when the structurally-required `answer` is missing.
     *  `difficulty` clamps to 1..3 (default 1). */
    private fun question(index: Int, q: JsonObject?): Question? {
        // A practice entry that is not an object reaches here as null and is dropped.
        q ?: return null
        val type = q.s("type") ?: "mcq"
        // The answer is required for every type, but choices only for mcq.
        val answer = q.s("answer") ?: return null
        val choices = arr(q["choices"]).mapNotNull { e ->
            val c = obj(e) ?: return@mapNotNull null
            val id = c.s("id") ?: return@mapNotNull null
            Choice(id = id, text = c.s("text") ?: "")
        }
        // The type defaults to mcq, so an entry with neither type nor choices is dropped.
        if (type == "mcq" && choices.isEmpty()) return null
        // The id comes from the entry's position in the practice array, including entries dropped
        // earlier. If entry 0 is invalid, the survivors are q1 and q2. Difficulty 0 becomes 1 and
        // 5 becomes 3.
        return Question(
            id = "q$index",
            type = type,
            prompt = q.s("prompt_md") ?: "",
            choices = choices,
            answer = answer,
            unit = q.s("unit"),
            tolerance = q.d("tolerance"),
            explanation = q.s("explanation_md") ?: "",
            difficulty = (q.i("difficulty") ?: 1).coerceIn(1, 3),
        )
    }

    fun pack(text: String): SubjectPack? {
        val r = root(text) ?: return null
        val id = r.s("id")?.takeIf { it.isNotBlank() } ?: return null
        val rv = obj(r["review"])
        // Only positive whole numbers are kept as intervals, so [0, 2, "x", 7] gives [2, 7]. If
        // none remain, the default intervals are used.
        val review = if (rv == null) ReviewConfig.DEFAULT else ReviewConfig(
            intervalsDays = arr(rv["intervals_days"]).mapNotNull { e ->
                (e as? JsonPrimitive)?.intOrNull?.takeIf { it > 0 }
            }.ifEmpty { ReviewConfig.DEFAULT.intervalsDays },
            onWrong = rv.s("on_wrong") ?: "reset",
            onRight = rv.s("on_right") ?: "advance",
        )
        // Topics without a non-blank id are skipped. Prereqs keep any non-null primitive as text.
        val topics = arr(r["topics"]).mapNotNull { e ->
            val o = obj(e) ?: return@mapNotNull null
            val tid = o.s("id")?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            Topic(
                id = tid,
                title = o.s("title") ?: tid,
                prereqs = arr(o["prereqs"]).mapNotNull { str(it) },
                minutes = o.i("estimated_minutes") ?: 10,
                lessonMd = o.s("lesson_md") ?: "",
                practice = arr(o["practice"]).mapIndexedNotNull { i, qe -> question(i, obj(qe)) },
                adapterTag = o.s("adapter_tag"),
            )
        }
        return SubjectPack(
            id = id,
            name = r.s("name") ?: id,
            icon = r.s("icon") ?: "",
            color = r.s("color"),
            version = r.i("version") ?: 1,
            kind = r.s("kind") ?: "native",
            description = r.s("description") ?: "",
            review = review,
            goals = arr(r["goals"]).mapNotNull { e ->
                val o = obj(e) ?: return@mapNotNull null
                // Unlike subjects and topics, a blank goal or tool id is kept; only a missing one
                // drops the entry.
                val gid = o.s("id") ?: return@mapNotNull null
                Goal(id = gid, title = o.s("title") ?: "", rule = o.s("rule") ?: "")
            },
            tools = arr(r["tools"]).mapNotNull { e ->
                val o = obj(e) ?: return@mapNotNull null
                val toolId = o.s("id") ?: return@mapNotNull null
                StudyTool(id = toolId, title = o.s("title") ?: "", contentMd = o.s("content_md"))
            },
            topics = topics,
            adapter = obj(r["adapter"]),
        )
    }

    // ----- project status + commits -----

    fun status(text: String): ProjectStatus? {
        val r = root(text) ?: return null
        val id = r.s("id") ?: return null
        return ProjectStatus(
            id = id,
            state = r.s("state") ?: "stale",
            commits7d = r.i("commits_7d") ?: 0,
            commits7dCapped = (r["commits_7d_capped"] as? JsonPrimitive)?.booleanOrNull ?: false,
            openIssues = r.i("open_issues") ?: 0,
            openPrs = r.i("open_prs") ?: 0,
            ci = r.s("ci_state") ?: "unknown",
            todos = r.i("todos_count"),
            lastCommit = commit(r["last_commit"]),
            updatedAt = time(r["updated_at"]),
        )
    }

    /**
     * Shared by status for last_commit and by commits for each list entry. A commit without a sha
     * is dropped.
     */
    fun commit(e: JsonElement?): Commit? {
        val o = obj(e) ?: return null
        val sha = o.s("sha") ?: return null
        return Commit(
            sha = sha,
            message = o.s("message") ?: "",
            author = o.s("author") ?: "",
            at = time(o["at"]),
            url = o.s("url"),
        )
    }

    fun commits(text: String): List<Commit> =
        arr(root(text)?.get("commits")).mapNotNull { commit(it) }

    /** `{ token_configured, projects[] }`; each project degrades to null-skip. */
    fun projects(text: String): Pair<Boolean, List<ProjectInfo>> {
        // Unparseable text yields an unconfigured token and no projects.
        val r = root(text) ?: return false to emptyList()
        val list = arr(r["projects"]).mapNotNull { e ->
            val o = obj(e) ?: return@mapNotNull null
            val id = o.s("id") ?: return@mapNotNull null
            ProjectInfo(
                id = id,
                name = o.s("name") ?: id,
                url = o.s("url") ?: "",
                defaultBranch = o.s("default_branch"),
                addedAt = time(o["added_at"]),
            )
        }
        // Reads as false when the flag is missing or not a boolean.
        val configured = (r["token_configured"] as? JsonPrimitive)?.booleanOrNull ?: false
        return configured to list
    }
}
