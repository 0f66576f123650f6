/*
 * Holds one sync event: kind, entity, version, timestamp, JSON payload and optional upsert row.
 */
package `fun`.harshit.leetcodecompanion.sync

import kotlinx.serialization.json.JsonObject

class Ev(
    val kind: String,
    val entity: String,
    val version: String,
    val ts: Long,
    val payload: JsonObject,
    val upsertTable: String? = null,
    val upsertRow: JsonObject? = null,
)
