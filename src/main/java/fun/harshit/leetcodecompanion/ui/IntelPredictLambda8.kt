/*
 * Wraps Simulator for the given element in a Box, so the caller's dimmed modifier styles the whole
 * section.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.JsonElement

@Composable
private fun SimulatorBox(dimmed: Modifier, element: JsonElement) {
        Box( modifier = dimmed) {
            Simulator(element)
        }
    }
