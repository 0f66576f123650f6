/*
 * Shows the goneQuiet entry of payload d as a titled question list inside a Box carrying the
 * dimmed modifier, with single highlighting off.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.JsonElement

@Composable
internal fun quietContent(dimmed: Modifier, d: JsonElement) {
    Box(dimmed) {
        QList("Gone quiet - safe to deprioritise", "Reported before, nothing in the last 3 months.", ja(d, "goneQuiet"), highlightSingle = false)
    }
}
