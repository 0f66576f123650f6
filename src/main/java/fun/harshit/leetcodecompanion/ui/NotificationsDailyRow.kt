/*
 * Shows the daily practice reminder as a switch and, while it is on, a button showing the set
 * time. An empty dailyReminderAt means off, and any other string is shown as the time. Tapping the
 * button only sets timeOpen to true, so whoever reads that state opens the time picker.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsSwitchRow

@Composable
private fun NotificationsDailyRow(
    doc: WatchDoc, onDaily: (String) -> Unit, timeOpen: MutableState<Boolean>
) {
    // The switch state comes from the doc each time, so it follows the doc and not the last tap.
    val on = doc.dailyReminderAt.isNotEmpty()
    // Turning the reminder on starts at 20:00; turning it off clears the time.
    DsSwitchRow(
        label = "Remind me to practise",
        checked = on,
        onCheckedChange = { onDaily(if (it) "20:00" else "") },
        description = "A buzz on the watch at the time you choose.",
    )
    // This is the same test as the switch, so turning the reminder off hides the button once the
    // doc updates.
    if (doc.dailyReminderAt.isNotEmpty()) {
        DsButton(
            label = "At ${doc.dailyReminderAt}",
            onClick = { timeOpen.value = true },
            modifier = Modifier.fillMaxWidth(),
            style = DsButtonStyle.Tonal,
            icon = DsIcons.Clock,
            contentDescription = "Daily reminder time, ${doc.dailyReminderAt}. Change.",
        )
    }
}
