/*
 * Groups watch segments under an id and name, with free-form JSON extras.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonObject

data class WatchTimeline(
    val id: String,
    val name: String,
    val segments: List<WatchSegment>,
    val extra: JsonObject = JsonObject(emptyMap()),
) {
    /**
     * Recomputed on every read; an empty segment list gives zero.
     */
    val totalSeconds: Int get() = segments.sumOf { it.seconds }
}
