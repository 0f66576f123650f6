/*
 * Reads key through ApiDisk.read, yielding JSON paired with a Long, or null.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.ApiDisk
import kotlinx.serialization.json.JsonElement

suspend fun loadMemoLoadD1(key: String): Pair<JsonElement, Long>? = ApiDisk.read(key)
