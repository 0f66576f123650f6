/*
 * Holds one topic's label, pKnow, observation count and unlock state with blockers.
 */
package `fun`.harshit.leetcodecompanion.ui

data class TopicMastery(
    val topic: String,
    val label: String,
    val pKnow: Float,
    val observations: Int,
    val unlocked: Boolean,
    val blockedBy: List<String>,
)
