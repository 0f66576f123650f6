/*
 * Emits two list rows and a switch row into the caller's layout. The switch reads its checked
 * value from the shared boolean state and writes each toggle back through setNotificationsEnabled,
 * so the switch and every other reader of that state stay in step.
 */
package `fun`.harshit.core.ds

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Sample list rows and a notifications switch bound to the given state. */
internal class RestyledRowsAndSwitch(
    private val on: MutableState<Boolean>
) {
    /**
     * Built once per instance, so the "3" badge lambda is not recreated on each recomposition.
     */
    private val inboxTrailing: @Composable () -> Unit = { Text("3") }

    private fun doNothingInbox() {
        return
    }

    private fun doNothingArchive() {
        return
    }

    private fun setNotificationsEnabled(on: MutableState<Boolean>, value: Boolean) {
        on.value = value
    }

    @Composable
    operator fun invoke() {
        DsListRow(
            title = "Inbox",
            subtitle = "3 new messages",
            trailing = inboxTrailing,
            onClick = { doNothingInbox() },
            showChevron = true
        )
        DsListRow(
            title = "Archive",
            onClick = { doNothingArchive() },
            showChevron = true
        )
        // Reading on.value here means a toggle recomposes this row.
        DsSwitchRow(
            title = "Notifications",
            checked = on.value,
            onCheckedChange = { it: Boolean ->
                setNotificationsEnabled(on, it)
            },
            subtitle = "Banners and sounds"
        )
    }
}
