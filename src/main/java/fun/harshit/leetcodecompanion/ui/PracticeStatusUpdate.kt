/*
 * Callback object that stores the result of practiceStatus for its two arguments into the shared
 * status state.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState
import kotlinx.serialization.json.JsonElement

internal class PracticeStatusUpdate(private val status: MutableState<Status?>) : (String, JsonElement) -> Unit {
    override fun invoke(s: String, r: JsonElement) {
        status.value = practiceStatus(s, r)
    }
}
