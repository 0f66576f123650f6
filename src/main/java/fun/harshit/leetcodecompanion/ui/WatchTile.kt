/*
 * A tile entry: its id, whether it is shown, and extra JSON carried along.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonObject

data class WatchTile(
    val id: String,
    val enabled: Boolean,
    val extra: JsonObject = JsonObject(emptyMap()),
)
