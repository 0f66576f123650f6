package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.JsonElement

/** Hit rates card, drawn with the dimmed modifier. */
@Composable
private fun HitRatesBox(
    dimmed: Modifier,
    data: JsonElement,
) {
        // The Box carries the dimmed modifier, so HitRates receives only data and never handles
        // the dimming itself.
        Box(modifier = dimmed) { HitRates(data) }
    }
