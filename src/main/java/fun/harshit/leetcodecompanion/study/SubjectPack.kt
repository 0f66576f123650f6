package `fun`.harshit.leetcodecompanion.study

import kotlinx.serialization.json.JsonObject

/**
 * A full subject: goals, tools, topics and review settings.
 */
data class SubjectPack(
    val id: String,
    val name: String,
    val icon: String,
    val color: String?,
    val version: Int,
    /** The subject kind; {@code "adapter"} marks a host-rendered kind. */
    val kind: String,
    /** Short summary of the subject. */
    val description: String,
    val review: ReviewConfig,
    val goals: List<Goal>,
    val tools: List<StudyTool>,
    val topics: List<Topic>,
    /** Metadata for an {@code "adapter"} subject — opaque to the core. */
    val adapter: kotlinx.serialization.json.JsonObject? = null,
) {
    /**
     * Matches SubjectInfo.isAdapter's exact, case-sensitive check.
     */
    val isAdapter: Boolean get() = kind == "adapter"

    /**
     * First match wins, so a later duplicate id is unreachable; null when none matches.
     */
    fun topic(id: String): Topic? = topics.firstOrNull { it.id == id }
}
