/*
 * Lets the user toggle verdict chips in a list held in caller-owned state, then hands that list to
 * onApply. Each chip's look is derived from the list on every recomposition, and nothing is
 * applied until the button is pressed.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipFlow
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo

@Composable
internal fun ColumnScope.VerdictPickerSheet(choices: List<String>, chosenState: MutableState<List<String>>, onApply: (List<String>) -> Unit) {
    var chosen by chosenState
    Column(
        Modifier.fillMaxWidth().padding(horizontal = Ds.space.l, vertical = Ds.space.s),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        Text("Verdicts", color = textHi, style = Ds.type.title)
        Text("Pick one or more. Accepted has its own chip.", color = textLo, style = Ds.type.secondary)
        DsChipFlow {
            // Chips appear in the order of choices.
            for (v in choices) {
                // Chips toggle membership in the chosen list, matching case-insensitively.
                val sel = chosen.any { it.equals(v, ignoreCase = true) }
                // With chosen = ["accepted"], tapping "Accepted" removes every case variant of it.
                // Tapping an unselected chip appends v exactly as spelled in choices.
                DsChip(v, sel, { chosen = if (sel) chosen.filterNot { it.equals(v, ignoreCase = true) } else chosen + v })
            }
        }
        DsButton(
            if (chosen.isEmpty()) "Show all results" else "Show ${chosen.size} ${if (chosen.size == 1) "verdict" else "verdicts"}",
            { onApply(chosen) },
            Modifier.fillMaxWidth(),
        )
    }
}
