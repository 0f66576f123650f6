/*
 * Writes JSON content under key through ApiDisk and returns whatever ApiDisk.write returns.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.ApiDisk
import kotlinx.serialization.json.JsonElement

suspend fun loadMemoStore2(key: String, content: JsonElement) = ApiDisk.write(key, content)
