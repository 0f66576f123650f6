/*
 * Turns preview-queue JSON text into PreviewLesson models while tolerating varied field names and
 * shapes. list finds the entry array and lesson builds each waiting entry on top of
 * ReelParse.item. qa and qaWord reduce a QA field that may be a boolean, a word or a nested object
 * to a QaStatus. The lng and str helpers try alternative keys in order and return the first usable
 * value.
 */
package `fun`.harshit.leetcodecompanion.study.reels

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/** Lenient parse of the preview-queue document into app models. */
internal object ReviewParse {

    /**
     * Returns the first key holding a number; a fractional value such as 12.7 is truncated to 12.
     */
    private fun lng(obj: JsonObject, vararg keys: String): Long? {
        for (k in keys) {
            val p = obj[k] as? JsonPrimitive ?: continue
            p.longOrNull?.let { return it }
            p.doubleOrNull?.let { return it.toLong() }
        }
        return null
    }

    /**
     * Returns the first key holding non-blank text, so a whitespace-only value falls through to
     * the next key.
     */
    private fun str(obj: JsonObject, vararg keys: String): String? {
        for (k in keys) {
            val p = obj[k] as? JsonPrimitive ?: continue
            if (p is kotlinx.serialization.json.JsonNull) continue
            val s = p.contentOrNull ?: continue
            if (s.isNotBlank()) return s
        }
        return null
    }

    private fun qaOf(passed: Boolean): QaStatus =
        if (passed) QaStatus(true, "QA passed") else QaStatus(false, "QA failed")

    /** Normalize a free-form QA verdict word ("passed"/"failed"/"approved"/warnings…). */
    private fun qaWord(w: String): QaStatus? {
        // Lowercases and turns underscores into spaces, so "QA_PASSED" becomes "qa passed" and
        // hits the pass branch.
        val v = w.trim().lowercase().replace('_', ' ')
        if (v.isEmpty()) return null
        // Branch order matters: "failed to pass" reads as passed because pass is tested first, and
        // an unknown word keeps up to 24 characters as the label with no verdict.
        return when {
            v == "true" -> qaOf(true)
            v == "false" -> qaOf(false)
            v.contains("pass") || v == "" || v.contains("approved") || v.contains("clean") ->
                qaOf(true)
            v.contains("fail") || v.contains("error") || v.contains("reject") ->
                qaOf(false)
            v.contains("warn") -> QaStatus(null, "QA warnings")
            else -> QaStatus(null, v.take(24))
        }
    }

    /** Extract a QA verdict from a boolean, a word or an object holding either. */
    fun qa(o: JsonObject): QaStatus? {
        // A JSON null counts as absent, so a later key can still supply the verdict.
        val value = listOf("qa_status", "", "qa_result", "qa_report").firstNotNullOfOrNull {
            o[it]?.takeIf { e -> e !is JsonNull }
        } ?: return null
        return when (value) {
            is JsonPrimitive -> {
                val b = value.booleanOrNull
                when {
                    b != null -> qaOf(b)
                    else -> value.contentOrNull?.let { qaWord(it) }
                }
            }
            is JsonObject -> {
                // Inside an object a status-like word wins, and a boolean pass flag decides only
                // when no such word is found.
                str(value, "status", "result", "state", "verdict")?.let { qaWord(it) }
                    ?: listOf("passed", "", "pass").firstNotNullOfOrNull {
                        (value[it] as? JsonPrimitive)?.booleanOrNull
                    }?.let { qaOf(it) }
            }
            else -> null
        }
    }

    /**
     * Substring match, so states such as "review_required" or "pending_render" count as waiting.
     */
    private fun isWaiting(state: String): Boolean {
        val s = state.lowercase()
        return s.contains("review") || s.contains("pending") || s.contains("waiting")
    }

    /** Parse one queue entry; null when it is not a waiting preview. */
    fun lesson(e: JsonElement): PreviewLesson? {
        val obj = e as? JsonObject ?: return null
        val base = ReelParse.item(obj) ?: return null
        val waiting = str(obj, "state", "status").orEmpty()
        // A missing or blank state is accepted, and only an explicit non-waiting state such as
        // "approved" drops the entry.
        if (waiting.isNotBlank() && !isWaiting(waiting)) return null

        // Fold in a flat duration in seconds when the item carries none.
        val duration = lng(obj, "duration_s", "duration_sec", "duration_seconds")
            ?.let { (it * 1000).coerceAtLeast(0) }
        // Seconds fill in only when the base duration is zero; duration_s 42 becomes 42000 ms, and
        // negatives clamp to 0.
        val item = if (base.durationMs == 0L && duration != null) base.copy(durationMs = duration) else base

        // Without a title field the slug is used, so "two-sum" becomes "Two sum".
        val title = str(obj, "problem_title", "problem_name", "problem")
            ?: item.slug.replace('-', ' ').replaceFirstChar { it.uppercase() }
        val renderedAt = str(obj, "rendered_at", "renderedAt", "rendered",
            "created_at", "generated_at", "updated_at").orEmpty()
        return PreviewLesson(
            item = item,
            state = waiting.ifBlank { "review_required" },
            problem = title,
            renderedAt = ReviewFormat.parseTime(renderedAt),
            renderedRaw = renderedAt,
            qa = qa(obj),
        )
    }

    /**
     * Parse the whole queue document, de-duplicated by key so a repeated entry shows once.
     * Returns null when the document root is neither an array nor an object.
     */
    fun list(text: String): List<PreviewLesson>? {
        val root = ReelParse.anyRoot(text) ?: return null
        // An object root uses its first array under a known key, and an object without one yields
        // an empty list, not null.
        val arr = when (root) {
            is JsonArray -> root
            is JsonObject -> listOf("items", "lessons", "previews", "reels", "waiting")
                .firstNotNullOfOrNull { key -> root[key] as? JsonArray } ?: JsonArray(emptyList())
            else -> return null
        }
        // Non-waiting entries are dropped first, then distinctBy keeps the first entry for each
        // key.
        return arr.mapNotNull { lesson(it) }.distinctBy { it.key }
    }
}
