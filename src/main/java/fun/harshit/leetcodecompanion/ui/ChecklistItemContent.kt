package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import `fun`.harshit.core.ds.Ds

import kotlinx.serialization.json.JsonElement

// Before you submit: self-check reminders shown with the same DoneMark as the
// playbook rows, always unchecked since they are not solvable problems.
@Composable
internal fun BeforeSubmitChecklist(p: JsonElement) {
    // Each finalChecklist entry becomes one row, in array order.
    for (element in arr(p, "finalChecklist")) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
            verticalAlignment = Alignment.CenterVertically
        ) {
            DoneMark(false)
            // The weight gives the text the width left after the mark, so long items wrap beside
            // it.
            Text(plainStr(element), modifier = Modifier.weight(1f), style = Ds.type.body)
        }
    }
}
