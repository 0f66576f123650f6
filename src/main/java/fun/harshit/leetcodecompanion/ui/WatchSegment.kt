/*
 * A labeled step lasting a number of seconds, with extra JSON that defaults to an empty object.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonObject

data class WatchSegment(
    val label: String,
    val seconds: Int,
    val extra: JsonObject = JsonObject(emptyMap()),
)
