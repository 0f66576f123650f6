package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/** Pure (no Compose/Android) helpers for mapping and ranking topic mastery. */
object SkillTree {

    /**
     * Reads learningState JSON. learningState = { topics: [{ topic, label?,
     * pKnow, observationCount, unlocked, blockingPrerequisites: [..] }] }.
     */
    fun parse(learningState: JsonElement): List<TopicMastery> =
        learningState.mList("topics").mapNotNull { e ->
            val topic = e.mText("topic")?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            // Entries with a missing or blank topic are dropped. pKnow is clamped to 0..1 (1.4
            // becomes 1.0), a negative count becomes 0, and a missing unlocked flag means
            // unlocked.
            TopicMastery(
                topic = topic,
                label = e.mText("label")?.takeIf { it.isNotBlank() } ?: label(topic),
                pKnow = (e.mDouble("pKnow") ?: 0.0).toFloat().coerceIn(0f, 1f),
                observations = (e.mInt("observationCount") ?: 0).coerceAtLeast(0),
                unlocked = e.mFlag("unlocked") ?: true,
                blockedBy =
                    e.mList("blockingPrerequisites").mapNotNull {
                        (it as? JsonPrimitive)?.takeUnless { p -> p is JsonNull }?.content
                    },
            )
        }

    /** raw key → readable; tolerant of underscores/dashes ("linked_list"→"Linked list"). */
    fun label(topic: String): String =
        topic.replace('_', ' ').replace('-', ' ').trim().replaceFirstChar { it.uppercase() }

    /** Default view: strongest first. Only topics you've actually touched unless asked. */
    fun ranked(
        topics: List<TopicMastery>,
        includeUnseen: Boolean = false,
    ): List<TopicMastery> =
        topics
            .filter { includeUnseen || it.observations > 0 }
            .sortedWith(
                compareByDescending<TopicMastery> { it.pKnow }
                    .thenByDescending { it.observations }
                    .thenBy { it.topic },
            )

    /**
     * A topic counts only if it has at least one observation, so an untouched topic with pKnow 0.9
     * is not counted; the threshold is inclusive.
     */
    fun masteredCount(topics: List<TopicMastery>, at: Float = 0.7f): Int =
        topics.count { it.pKnow >= at && it.observations > 0 }

    /**
     * Because parse defaults a missing flag to true, topics without one count here.
     */
    fun unlockedCount(topics: List<TopicMastery>): Int = topics.count { it.unlocked }
}
