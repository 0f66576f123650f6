/*
 * Wraps the Regression view of the model object m in a Box that applies the dimmed modifier.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.JsonObject

@Composable
private fun RegressionBox(dimmed: Modifier, m: JsonObject) {
    Box(dimmed) { Regression(m) }
}
