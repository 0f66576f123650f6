/*
 * Wraps the rules card in a Box that applies the caller's dimmed modifier.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.JsonElement

/** Rules card, drawn with the dimmed modifier. */
@Composable
private fun RulesBox(
    dimmed: Modifier,
    data: JsonElement,
) {
        Box(modifier = dimmed) { Rules(data) }
    }
