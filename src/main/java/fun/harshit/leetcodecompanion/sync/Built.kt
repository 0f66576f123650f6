/*
 * Holds a keyed, timestamped JSON payload; size is its serialized length plus 120.
 */
package `fun`.harshit.leetcodecompanion.sync

import kotlinx.serialization.json.JsonObject

class Built(
    val key: String,
    val kind: String,
    val ts: Long,
    val payload: JsonObject,
) {
    val size: Int get() = payload.toString().length + 120
}
