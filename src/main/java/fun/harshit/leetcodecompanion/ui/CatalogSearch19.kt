/*
 * Renders a centered column with a practice button tied to the controller's first 30 items, then a
 * status line. The button gets a suspend lambda that reads slugs when it runs and a callback that
 * turns a mode and JSON result into a Status written to pStatus. StatusLine reads pStatus.value,
 * so each callback write recomposes it.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement

// The search block: practice button for the first 30 results, then the practice status line.
internal class CatalogSearch19(
    private val controller: CatalogController,
    private val api: Api,
    private val pStatus: MutableState<Status?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Caps the count at 30 to match take(30) below; with 12 items it is 12, and with none the
        // button is disabled.
        val batch = minOf(controller.items.size, 30)
        Column(
            verticalArrangement = Arrangement.spacedBy(Ds.space.s),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Keyed on controller; the lambda reads items when called, not at composition, so
            // later-loaded items are included.
            val fetchSlugs: suspend () -> List<String> = remember(controller) {
                {
                    controller.items.take(30).map { it.slug }
                }
            }
            // Remembered so the button gets the same callback instance on every recomposition.
            val practice: (String, JsonElement) -> Unit = remember {
                { mode, r -> handlePracticeStatus(pStatus, mode, r) }
            }
            PracticeOnPcButton(
                api,
                Modifier.fillMaxWidth(),
                count = batch,
                filledUntil = 1,
                enabled = batch > 0,
                fetchSlugs = fetchSlugs,
                practice = practice,
            )
            StatusLine(pStatus.value)
        }
    }

    companion object {
        private fun handlePracticeStatus(
            pStatus: MutableState<Status?>,
            mode: String,
            r: JsonElement,
        ) {
            // Assigning a new value, rather than changing a Status in place, is what notifies
            // readers of pStatus.
            pStatus.value = practiceStatus(mode, r)
        }
    }
}
