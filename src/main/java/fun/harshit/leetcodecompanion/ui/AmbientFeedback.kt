/*
 * Changes the feedback on decisions in immutable lists. It covers applying a tap, building the
 * JSON body for it, laying pending choices over a freshly loaded list, and reverting a tried
 * value.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object AmbientFeedback {

    val buttons = listOf(
        "good" to "Good", "bad" to "Bad", "unwanted" to "Unwanted", "missed" to "Missed",
    )

    /**
     * If no decision has this id, the original list comes back unchanged; otherwise a new list is
     * returned with only that entry altered.
     */
    fun apply(decisions: List<AmbientDecision>, id: String, fb: String?): List<AmbientDecision> =
        if (decisions.isEmpty() || decisions.none { it.id == id }) decisions
        else decisions.map { if (it.id == id) it.copy(feedback = fb) else it }

    /**
     * Known keys map to their button text. An unknown key is capitalised, so "late" becomes
     * "Late", and null stays null.
     */
    fun label(fb: String?): String? =
        fb?.let { f -> buttons.firstOrNull { it.first == f }?.second ?: f.replaceFirstChar { c -> c.uppercase() } }

    fun body(id: String, fb: String?): JsonObject = buildJsonObject { put("id", idJson(id)); put("feedback", fb) }

    /**
     * Pending feedback, keyed by decision id, overrides whatever the fresh list carries.
     */
    fun mergePending(fresh: List<AmbientDecision>, pending: Map<String, String>): List<AmbientDecision> =
        if (pending.isEmpty()) fresh else fresh.map { pending[it.id]?.let { f -> it.copy(feedback = f) } ?: it }

    /**
     * Reverts only while the feedback still equals tried, so a newer change to that decision is
     * kept.
     */
    fun rollback(decisions: List<AmbientDecision>, id: String, tried: String?, previous: String?): List<AmbientDecision> =
        decisions.map { if (it.id == id && it.feedback == tried) it.copy(feedback = previous) else it }

    fun shouldSend(current: String?, tapped: String?): Boolean = current != tapped
}
