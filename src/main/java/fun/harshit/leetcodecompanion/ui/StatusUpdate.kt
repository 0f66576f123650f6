/*
 * Stores the practice status computed from slug and result in the shared state holder.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState

import kotlinx.serialization.json.JsonElement

internal fun updatePracticeStatus(status: MutableState<Status?>, slug: String, result: JsonElement) {
    status.value = practiceStatus(slug, result)
}
