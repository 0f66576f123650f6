/*
 * Turns reel feed and reel manifest JSON text into ReelFeed and ReelManifest values, returning
 * null only when the root is unusable or a required id is missing. Both entry points parse through
 * root and then read each field through the private str, lng, int and booleanLike helpers. Each
 * helper tries several alias keys in order and skips values of the wrong shape, so a bad field
 * falls back to a default instead of failing the whole document. Manifests are assembled from
 * separate section readers for chapters, checkpoints, retrieval and approaches. The only shared
 * state is the immutable Json configuration, so calls may come in any order.
 */
package `fun`.harshit.leetcodecompanion.study.reels

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Tolerant JSON parsing for reel feeds and manifests. The lenient `Json`
 * ignores unknown keys, and every field read goes through defaulting
 * accessors so malformed input yields null or defaults instead of an exception.
 */
internal object ReelParse {

    // Lenient parser that ignores unknown keys.
    private val json = Json {
        // Lenient mode also accepts unquoted keys and string values.
        ignoreUnknownKeys = true
        isLenient = true
    }

    /** Parses a feed document; null when the text is not a JSON object. */
    fun feed(text: String): ReelFeed? {
        val obj = root(text) ?: return null
        // A missing or non-array "items" value yields an empty list, and entries that item rejects
        // are dropped.
        val items = obj["items"].arr().orEmpty().mapNotNull { item(it) }
        // The elvis only checks for a null value. If "optional_items" exists but is not an array,
        // "optional" is never consulted and the list is empty.
        val optional = (obj["optional_items"] ?: obj["optional"])
            .arr().orEmpty()
            .mapNotNull { item(it, optional = true) }
        // Dedupe by id, keeping the first occurrence (required items win).
        val seen = HashSet<String>()
        // Arguments are evaluated in the order written, so items claims ids in the shared set
        // before optional does. A missing generated_at becomes 0.
        return ReelFeed(
            date = obj.str("date").orEmpty(),
            tz = obj.str("tz", "timezone").orEmpty(),
            revision = obj.str("revision").orEmpty(),
            items = items.filter { seen.add(it.id) },
            optional = optional.filter { seen.add(it.id) },
            generatedAt = obj.lng("generated_at", "generatedAt") ?: 0L,
        )
    }

    /** Parses a reel manifest; null without an object root or an id. */
    fun manifest(text: String): ReelManifest? {
        val obj = root(text) ?: return null
        // A manifest needs a non-blank reel_id or id. reel_id is preferred when both are present.
        val id = obj.str("reel_id", "id") ?: return null
        // Flat `duration_ms`, else the `video.duration_ms` envelope.
        val durationMs = (
            obj.lng("duration_ms", "durationMs")
                ?: obj["video"].obj()?.lng("duration_ms")
                ?: 0L
            ).coerceAtLeast(0L)

        // The fallback id uses the raw array position. If the second entry lacks start_ms, the
        // third entry still becomes "ch3". An end of 0 marks the end as unset until the pass
        // below.
        val sortedChapters = obj["chapters"].arr().orEmpty()
            .mapIndexedNotNull { index, chapter ->
                val o = chapter.obj() ?: return@mapIndexedNotNull null
                // A fractional start is truncated by lng, so 1200.7 becomes 1200.
                val start = o.lng("start_ms", "startMs") ?: return@mapIndexedNotNull null
                Chapter(
                    id = o.str("id") ?: "ch${index + 1}",
                    startMs = start.coerceAtLeast(0L),
                    endMs = o.lng("end_ms", "endMs") ?: 0L,
                    stage = Stage.of(o.str("stage", "kind")),
                    title = o.str("title", "label", "name")
                        ?: label(Stage.of(o.str("stage", "kind"))),
                )
            }
            .sortedBy { it.startMs }
        // A chapter without a usable end runs to the next chapter's start, else to the reel's end.
        val chapters = sortedChapters.mapIndexed { index, chapter ->
            val next = sortedChapters.getOrNull(index + 1)?.startMs
            // With starts 0 and 5000, no ends and a duration of 12000, the chapters end at 5000
            // and 12000. An explicit end at or before the start counts as unusable. If the
            // duration is 0, the last chapter ends at its own start.
            chapter.copy(
                endMs = if (chapter.endMs > chapter.startMs) chapter.endMs
                else next ?: maxOf(durationMs, chapter.startMs),
            )
        }

        // The raw array is read twice: once for pause checkpoints and once to find an embedded
        // retrieval prompt.
        val rawCheckpoints = obj["checkpoints"].arr().orEmpty()
        val checkpoints = rawCheckpoints
            .mapIndexedNotNull { index, checkpoint ->
                // Checkpoints marked as retrieval prompts are not kept as pauses.
                val isRetrieval = checkpoint.obj()?.str("stage", "kind", "type")
                    ?.let { Stage.of(it) == Stage.Retrieval } == true
                // Here the index counts raw positions, retrieval entries included. A pause after
                // one retrieval entry at position 0 gets "cp2".
                if (isRetrieval) null else checkpointOrNull(checkpoint, index)
            }
            .sortedBy { it.atMs }
        // Only the first retrieval-stage entry is tried. If it lacks a prompt, retrievalOf returns
        // null and later retrieval entries are not considered.
        val embeddedRetrieval = rawCheckpoints.firstOrNull { raw ->
            raw.obj()?.str("stage", "kind", "type")
                ?.let { Stage.of(it) == Stage.Retrieval } == true
        }?.let(::retrievalOf)
        // A valid top-level "retrieval" object takes precedence over the embedded one.
        val flatRetrieval = retrievalOf(obj["retrieval"])

        // Without a media object, MediaInfo gets null path and checksum and zero sizes.
        val media = obj["media"].obj()
        // A string transcript is used as is. An array is joined line by line from strings or
        // object "text" fields, and any other shape gives an empty transcript. The warning accepts
        // a string or an object's "text" field.
        return ReelManifest(
            reelId = id,
            revision = obj.str("revision").orEmpty(),
            slug = obj.str("problem_slug", "slug").orEmpty(),
            durationMs = durationMs,
            chapters = chapters,
            checkpoints = checkpoints,
            retrieval = flatRetrieval ?: embeddedRetrieval,
            media = MediaInfo(
                path = media?.str("path", "url"),
                sha256 = media?.str("sha256", "checksum"),
                bytes = media?.lng("bytes", "size") ?: 0L,
                width = media?.int("width") ?: 0,
                height = media?.int("height") ?: 0,
            ),
            captionsPath = obj["captions"].obj()?.str("path", "url")
                ?: obj.str("captions_path"),
            transcript = when (val transcript = obj["transcript"]) {
                is JsonPrimitive -> transcript.contentOrNull.orEmpty()
                is JsonArray -> transcript.joinToString("\n") {
                    (it as? JsonPrimitive)?.contentOrNull ?: it.obj()?.str("text").orEmpty()
                }.trim()
                else -> ""
            },
            approaches = approaches(obj),
            warning = obj["content_warning"]?.let { warning ->
                (warning as? JsonPrimitive)?.contentOrNull
                    ?: warning.obj()?.str("text")
            },
        )
    }

    /**
     * Invalid JSON is swallowed by runCatching. Valid JSON whose root is an array or primitive
     * also yields null.
     */
    fun root(text: String): JsonObject? = runCatching { json.parseToJsonElement(text) }
        .getOrNull() as? JsonObject

    /** Parses any JSON value, or null when the text is not valid JSON. */
    fun anyRoot(text: String): JsonElement? = runCatching { json.parseToJsonElement(text) }.getOrNull()

    // ---- feed items ------------------------------------------------------------

    fun item(element: JsonElement?, optional: Boolean = false): ReelItem? {
        val o = element.obj() ?: return null
        // `id` or its reel_id/lesson_id aliases.
        val id = o.str("id", "reel_id", "lesson_id") ?: return null
        // The slug defaults to empty, and in that case the derived title is empty too.
        val slug = o.str("problem_slug", "slug", "titleSlug").orEmpty()
        // For slug "two-sum" with no title, the title becomes "Two sum". Only the first character
        // is capitalized.
        return ReelItem(
            id = id,
            revision = o.str("revision", "rev", "revision_number").orEmpty(),
            slug = slug,
            // Without a title, derive a humanized one from the slug.
            title = o.str("title") ?: slug.replace('-', ' ')
                .replaceFirstChar(Char::uppercase),
            pattern = o.str("pattern").orEmpty(),
            difficulty = o.str("difficulty").orEmpty(),
            durationMs = (o.lng("duration_ms", "durationMs") ?: 0L).coerceAtLeast(0L),
            reason = reason(o["reason"]),
            posterPath = o.str("poster_path", "poster"),
            mediaPath = o.str("media_path", "media"),
            captionsPath = o.str("captions_path", "captions"),
            manifestPath = o.str("manifest_path", "manifest"),
            downloadBytes = (o.lng("download_bytes", "bytes") ?: 0L).coerceAtLeast(0L),
            optional = optional,
        )
    }

    fun reason(element: JsonElement?): ReasonInfo {
        // JsonNull is a JsonPrimitive, so it must be caught before the primitive branch below.
        if (element == null || element is JsonNull) return ReelReasons.of(null, null, null)
        // A bare string is taken as the reason kind, with no text and no day count.
        if (element is JsonPrimitive) return ReelReasons.of(element.contentOrNull, null, null)
        // Arrays and other non-object values give the same empty reason as null.
        val o = element.obj() ?: return ReelReasons.of(null, null, null)
        return ReelReasons.of(
            o.str("kind", "type", "code"),
            o.str("text", "detail", "label", "message"),
            o.lng("days", "days_overdue", "due_days"),
        )
    }

    // ---- manifest sections ---------------------------------------------------

    private fun checkpointOrNull(element: JsonElement, index: Int): Checkpoint? {
        val o = element.obj() ?: return null
        val prompt = o.str("prompt", "question") ?: return null
        // A checkpoint needs both a prompt and a pause time. Otherwise it is dropped and never
        // gets an id.
        val atMs = o.lng("at_ms", "atMs", "pause_ms") ?: return null
        val choices = choices(o["choices"])
        // The index refers to choices after blank ones are removed. With three choices, index 3
        // becomes null rather than failing.
        val correct = o.int("correct_index", "answer_index", "correctIndex")
            ?.takeIf { it in choices.indices }
        return Checkpoint(
            id = o.str("id") ?: "cp${index + 1}",
            atMs = atMs.coerceAtLeast(0L),
            prompt = prompt,
            choices = choices,
            correctIndex = correct,
            explanation = o.str("explanation", "why").orEmpty(),
        )
    }

    private fun retrievalOf(element: JsonElement?): Retrieval? {
        val o = element.obj() ?: return null
        // Without a prompt there is no retrieval. A missing id falls back to "recall".
        val prompt = o.str("prompt", "question") ?: return null
        val choices = choices(o["choices"])
        val correct = o.int("correct_index", "answer_index", "correctIndex")
            ?.takeIf { it in choices.indices }
        return Retrieval(
            id = o.str("id") ?: "recall",
            prompt = prompt,
            choices = choices,
            correctIndex = correct,
            // Without an explicit answer, fall back to the correct choice's text.
            answer = o.str("answer") ?: correct?.let(choices::get).orEmpty(),
            explanation = o.str("explanation", "why").orEmpty(),
        )
    }

    private fun approaches(obj: JsonObject): List<Approach> {
        // Any "approaches" array, even an empty one, returns here, so the complexity fallback is
        // skipped. Entries without a name are dropped.
        obj["approaches"].arr()?.let { list ->
            return list.mapNotNull { element ->
                val o = element.obj() ?: return@mapNotNull null
                val name = o.str("name", "title") ?: return@mapNotNull null
                Approach(
                    name = name,
                    time = o.str("time", "time_complexity").orEmpty(),
                    space = o.str("space", "space_complexity").orEmpty(),
                    note = o.str("summary", "note").orEmpty(),
                    better = o.booleanLike("better", "improved")
                        ?: (Stage.of(o.str("stage", "kind")) == Stage.Better),
                )
            }
        }

        // Fallback: `complexity.baseline` and `complexity.improved` (or `complexity.better`).
        val complexity = obj["complexity"].obj() ?: return emptyList()
        // Results are listed baseline first, and either entry may be absent. If "improved" exists
        // but is not an object, "better" is not consulted.
        return listOfNotNull(
            complexity["baseline"].obj()?.let { baseline ->
                Approach(
                    name = baseline.str("name") ?: "Obvious approach",
                    time = baseline.str("time").orEmpty(),
                    space = baseline.str("space").orEmpty(),
                    note = baseline.str("note", "summary").orEmpty(),
                    better = false,
                )
            },
            (complexity["improved"] ?: complexity["better"]).obj()?.let { better ->
                Approach(
                    name = better.str("name") ?: "Better approach",
                    time = better.str("time").orEmpty(),
                    space = better.str("space").orEmpty(),
                    note = better.str("note", "summary").orEmpty(),
                    better = true,
                )
            },
        )
    }

    // ---- primitives ------------------------------------------------------------

    private fun choices(element: JsonElement?): List<String> = element.arr().orEmpty().mapNotNull {
        // Choices may be plain strings or { text/label } objects.
        (it as? JsonPrimitive)?.contentOrNull
            ?: it.obj()?.str("text", "label")
    }.filter { it.isNotBlank() }

    // Fallback chapter title for each stage.
    private fun label(stage: Stage): String = when (stage) {
        // Every Stage value has a label, so the when needs no else branch.
        Stage.Understand -> "The question"
        Stage.Baseline -> "Obvious approach"
        Stage.Better -> "Better approach"
        Stage.Why -> "Why it works"
        Stage.Edge -> "Edge case"
        Stage.Retrieval -> "Recall"
        Stage.Other -> "Part"
    }

    /**
     * A key whose value does not read as a boolean is skipped and the next key is tried. Null
     * means that no key held one.
     */
    private fun JsonObject.booleanLike(vararg keys: String): Boolean? {
        keys.forEach { key ->
            val value = get(key) as? JsonPrimitive
            value?.booleanOrNull?.let { return it }
        }
        return null
    }

    private fun JsonElement?.arr(): JsonArray? = this as? JsonArray
    /**
     * Lets callers map over a missing array without null checks.
     */
    private fun JsonArray?.orEmpty(): JsonArray = this ?: JsonArray(emptyList())
    private fun JsonElement?.obj(): JsonObject? = this as? JsonObject

    /** First key with a non-blank string value wins. */
    private fun JsonObject.str(vararg keys: String): String? {
        for (key in keys) {
            // Objects and arrays under a key are skipped like absent keys.
            val primitive = get(key) as? JsonPrimitive ?: continue
            if (primitive is JsonNull) continue
            // Blank strings count as missing. Numbers and booleans come back as their text, so 42
            // becomes "42".
            primitive.contentOrNull?.takeIf { it.isNotBlank() }?.let { return it }
        }
        return null
    }

    private fun JsonObject.lng(vararg keys: String): Long? {
        for (key in keys) {
            val primitive = get(key) as? JsonPrimitive ?: continue
            // A whole number, including a quoted one such as "1500", is returned directly.
            primitive.longOrNull?.let { return it }
            // A fractional value truncates toward zero, so 1500.9 becomes 1500. Non-numeric values
            // fall through to the next key.
            primitive.doubleOrNull?.let { return it.toLong() }
        }
        return null
    }

    /**
     * Reuses lng, so fractional and quoted numbers are accepted the same way.
     */
    private fun JsonObject.int(vararg keys: String): Int? = lng(*keys)?.toInt()
}
