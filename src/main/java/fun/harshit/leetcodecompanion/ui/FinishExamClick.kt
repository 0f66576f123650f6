/*
 * Click handler that copies the exam element's "id" text into finishId and leaves the actual
 * finishing to whoever observes that state.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState
import kotlinx.serialization.json.JsonElement

/** Finish click: marks the exam's id as the one to finish. */
internal class FinishExamClick(
    private val e: JsonElement,
    private val finishId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() { finishId.value = e.str("id") }
}
