/*
 * Wraps the thirty-day revision order rows in a chart card with that title.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement

@Composable internal fun RevisionOrderCard(p: JsonElement) {
    ChartCard("30-day revision order") { RevisionOrderRows(p) }
}
