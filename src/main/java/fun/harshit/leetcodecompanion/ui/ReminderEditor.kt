/*
 * Edits the contest reminders as minutes before the start. Each value is a chip that removes
 * itself when tapped, and a field with a button adds a new value. The caller works out err for the
 * current text. The editor shows that error only after an add attempt, which it tracks in tried.
 * Each change goes out through onContest as a whole new list.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.textLo

@Composable
private fun ReminderEditor(
    mins: List<Int>, err: String?, text: MutableState<String>, tried: MutableState<Boolean>,
    onContest: (List<Int>) -> Unit,
) {
    // This message shows above the wrap, which is still composed even though it is empty.
    if (mins.isEmpty()) Text("No reminders.", color = textLo, style = Ds.type.secondary)
    WatchWrap {
        // Tapping a chip sends the list without that value, and minus removes only its first
        // occurrence.
        mins.forEach { m ->
            DsChip(
                label = watchMinutesText(m), selected = true,
                onClick = { onContest(mins - m) },
                contentDescription = "${watchMinutesText(m)} before. Remove.",
            )
        }
    }
    // From five reminders on, a caption takes the place of the field and button.
    if (mins.size < 5) {
        // Any edit hides the error again until the next add attempt.
        DsField(
            value = text.value,
            // Digits only, at most four.
            onValueChange = { text.value = it.filter(Char::isDigit).take(4); tried.value = false },
            modifier = Modifier.fillMaxWidth(),
            label = "Minutes before", placeholder = "30",
            singleLine = true,
            isError = tried.value && err != null,
            errorText = err.takeIf { tried.value },
            numeric = true,
        )
        DsButton(
            label = "Add reminder", icon = DsIcons.Add,
            onClick = {
                if (err == null) {
                    // Adds the typed value, then drops duplicates and sorts. For example, adding
                    // 30 to [10, 60] sends [10, 30, 60], and adding 10 again sends [10, 60].
                    onContest((mins + text.value.trim().toInt()).distinct().sorted())
                    // Clearing the text and tried gets the field ready for the next entry with no
                    // error showing.
                    text.value = ""
                    tried.value = false
                } else tried.value = true
            },
            style = DsButtonStyle.Tonal, modifier = Modifier.fillMaxWidth(),
        )
    } else Text("5 reminders is the most.", color = textLo, style = Ds.type.caption)
}
