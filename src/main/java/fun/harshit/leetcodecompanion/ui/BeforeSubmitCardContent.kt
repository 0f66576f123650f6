/*
 * Wraps the before-you-submit checklist built from p in a titled chart card.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

import kotlinx.serialization.json.JsonElement

@Composable
fun BeforeSubmitCard(p: JsonElement) {
    ChartCard("Before you submit") {
        BeforeSubmitChecklist(p)
    }
}
