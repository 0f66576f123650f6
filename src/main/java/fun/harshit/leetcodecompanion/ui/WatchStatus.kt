/*
 * Turns device JSON into WatchDevice values and judges how fresh each one is. parseDevices reads
 * the devices array and uses epochMs to normalize timestamps to epoch milliseconds. best,
 * connected and lastSeenText then compare lastSeen against a now that the caller supplies.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import java.time.Instant
import java.time.OffsetDateTime

object WatchStatus {
    /**
     * Three minutes (180000 ms). connected accepts a gap of up to 179999 ms, or as little as
     * −60000 ms.
     */
    internal const val CONNECTED_WITHIN_MS = 3 * 60_000L

    /**
     * A missing key, a nested object or array, and JSON null are all treated as absent.
     */
    private fun JsonObject.primitiveOf(key: String): JsonPrimitive? =
        (get(key) as? JsonPrimitive)?.takeUnless { it is JsonNull }

    /**
     * Booleans pass through as they are, and "1" or any nonzero number is true. Anything else,
     * such as "yes" or 0, is false.
     */
    private fun JsonPrimitive.truthy(): Boolean {
        booleanOrNull?.let { return it }
        if (content == "1") return true
        return doubleOrNull?.let { it != 0.0 } ?: false
    }

    /**
     * Revoked devices are skipped, and a device never seen ranks as 0. Returns null when no device
     * remains.
     */
    fun best(devices: List<WatchDevice>): WatchDevice? =
        devices.filterNot { it.revoked }.maxByOrNull { it.lastSeen ?: 0L }

    // Allows up to a minute of clock skew in the future.
    fun connected(d: WatchDevice, now: Long) =
        !d.revoked && d.lastSeen != null &&
                now - d.lastSeen < CONNECTED_WITHIN_MS && now - d.lastSeen >= -60_000L

    /**
     * Quoted numeric strings also take this path. Values at or below zero give null. For example,
     * 1700000000 becomes 1700000000000, while 1.7e12 stays as it is.
     */
    fun epochMs(p: JsonPrimitive): Long? {
        p.doubleOrNull?.let { n ->
            if (n <= 0.0) return null
            // Values below 1e11 are taken as seconds.
            return (if (n < 1e11) n * 1000 else n).toLong()
        }
        // Non-numeric text is tried with Instant.parse and then with OffsetDateTime.parse. If both
        // fail, the result is null.
        return runCatching { Instant.parse(p.content).toEpochMilli() }.getOrNull()
            ?: runCatching {
                OffsetDateTime.parse(p.content).toInstant().toEpochMilli()
            }.getOrNull()
    }

    /**
     * For example, 150000 ms ago gives "2 min ago" and 7200000 ms gives "2 h ago". A lastSeen in
     * the future is clamped to "just now".
     */
    fun lastSeenText(lastSeen: Long?, now: Long): String {
        if (lastSeen == null || lastSeen <= 0L) return "Not seen yet"
        val mins = ((now - lastSeen) / 60_000L).coerceAtLeast(0L)
        return when {
            mins < 1L -> "just now"
            mins < 60L -> "${mins} min ago"
            mins < 24L * 60L -> "${mins / 60} h ago"
            else -> "${mins / (24L * 60L)} d ago"
        }
    }

    fun parseDevices(e: JsonElement): List<WatchDevice> {
        // A non-object root, or a devices key that is missing or not an array, yields an empty
        // list.
        val arr: List<JsonElement> = (e as? JsonObject)?.get("devices") as? JsonArray ?: emptyList()
        // Entries that are not objects, or that lack a non-blank id, are dropped.
        return arr.mapNotNull { el ->
            val o = el as? JsonObject ?: return@mapNotNull null
            val id = (o["id"] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }
                ?: return@mapNotNull null
            WatchDevice(
                id = id,
                name = o.primitiveOf("name")?.content?.takeIf { it.isNotBlank() } ?: "Watch",
                appVersion = o.primitiveOf("appVersion")?.content,
                createdAt = o.primitiveOf("createdAt")?.let(::epochMs),
                lastSeen = o.primitiveOf("lastSeen")?.let(::epochMs),
                revoked = o.primitiveOf("revoked")?.truthy() ?: false,
                push = o.primitiveOf("push")?.truthy(),
            )
        }
    }
}
