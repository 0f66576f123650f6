/*
 * Shows the last30 entry of payload d as a titled question list inside a Box that takes the dimmed
 * modifier.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.JsonElement

@Composable
internal fun hot30Content(dimmed: Modifier, d: JsonElement) {
    Box(dimmed) {
        QList("Hot in the last 30 days", "Most-reported in the most recent window.", ja(d, "last30"), highlightSingle = false)
    }
}
