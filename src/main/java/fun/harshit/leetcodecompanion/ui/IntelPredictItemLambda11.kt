package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.JsonElement

/** Heat map card, drawn with the dimmed modifier. */
@Composable
private fun HeatMapBox(
    dimmed: Modifier,
    data: JsonElement,
) {
        // Dimming is applied by the surrounding Box; HeatMap is handed only the data, the same
        // pattern as the other cards.
        Box(modifier = dimmed) { HeatMap(data) }
    }
