/*
 * Wraps the Caveats view of payload d in a Box that applies the dimmed modifier.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.JsonElement

@Composable
private fun CaveatsBox(dimmed: Modifier, d: JsonElement) {
    Box(dimmed) { Caveats(d) }
}
