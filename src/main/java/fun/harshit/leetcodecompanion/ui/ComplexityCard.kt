/*
 * Wraps the complexity checkpoint rows in a chart card titled "Complexity checkpoints".
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement

@Composable internal fun ComplexityCard(p: JsonElement) {
    ChartCard("Complexity checkpoints") { ComplexityRows(p) }
}
