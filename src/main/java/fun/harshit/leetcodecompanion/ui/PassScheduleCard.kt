/*
 * Wraps the pass schedule rows in a chart card titled "Pass schedule".
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement

@Composable internal fun PassScheduleCard(p: JsonElement) {
    ChartCard("Pass schedule") { PassScheduleRows(p) }
}
