/*
 * Supplies the coding-interview preset as a fixed four-segment list. It can append that list as a
 * new timeline, or copy it onto an existing timeline's segments.
 */
package `fun`.harshit.leetcodecompanion.ui

import java.util.Random

object WatchPresets {
    const val CODING_ID = "coding"
    const val CODING_NAME = "Coding interview"

    /**
     * The four durations sum to 930 seconds.
     */
    val coding = listOf(
        WatchSegment("Understand the question", 150),
        WatchSegment("Discuss the approach", 330),
        WatchSegment("Write the code", 330),
        WatchSegment("Verify and complexity", 120),
    )

    /**
     * Returns the list unchanged when canAddTimeline refuses. Otherwise it appends one timeline,
     * and it reuses CODING_ID only when no existing timeline already holds it.
     */
    fun addCoding(list: List<WatchTimeline>, rnd: Random = Random()): List<WatchTimeline> {
        if (!WatchPacerLogic.canAddTimeline(list)) return list
        // Fall back to a fresh id when the preset id is already taken.
        val id = if (list.any { it.id == CODING_ID }) {
            WatchPacerLogic.newId(list.map { it.id }, rnd)
        } else CODING_ID
        return list + WatchTimeline(id = id, name = CODING_NAME, segments = coding)
    }

    /**
     * The id and every other field are carried over by copy; only the segments are replaced, and
     * the name only when it is blank.
     */
    fun applyTo(t: WatchTimeline) = t.copy(
        segments = coding,
        name = if (t.name.isBlank()) CODING_NAME else t.name,
    )
}
