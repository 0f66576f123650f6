/*
 * Lays out the paired-watch section inside a column. It shows a warning when watches await
 * approval, then either an empty state offering to add one, or a row per device followed by an Add
 * watch button. A caption about renaming always follows. Everything arrives through the
 * constructor, so the caller owns the device list, clock value, busy flag and callbacks.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsEmpty
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.warn

/**
 * The paired-watch list, or the empty state, plus the rename note beneath it.
 */
internal class WatchesColumnContent(
    private val pending: Int,
    private val devices: List<WatchDevice>,
    private val onAdd: () -> Unit,
    private val now: Long,
    private val busy: Boolean,
    private val onRemove: (WatchDevice) -> Unit,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // How many watches are showing a pairing code and waiting for this screen; announced politely.
        if (pending > 0) {
            // The polite live region makes screen readers announce a changed count without moving
            // focus; the verb follows the count, so 1 reads "1 watch is" and 3 reads "3 watches
            // are".
            Text(
                text = "$pending " + (if (pending == 1) "watch is" else "watches are") +
                    " showing a code and waiting for approval.",
                style = Ds.type.secondary, color = warn,
                modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
            )
        }

        if (devices.isEmpty()) {
            DsEmpty(
                icon = "⌚", title = "No watch yet",
                body = "Open Keel Watch on your Galaxy Watch. It shows a 6-digit code to type here.",
                actionLabel = "Add watch", onAction = onAdd,
            )
        } else {
            // Each remove lambda is remembered per device and onRemove, so a row keeps one
            // callback across recompositions until either changes.
            devices.forEach { device ->
                val onRemoveDevice = remember(onRemove, device) { { onRemove(device) } }
                WatchRow(device, now, busy, onRemoveDevice)
            }
            DsButton("Add watch", onAdd, Modifier.fillMaxWidth(), DsButtonStyle.Tonal, icon = DsIcons.add)
        }

        Text(
            text = "A watch gets its name when you add it. The server has no rename yet, so to change " +
                "a name, remove the watch and add it again.",
            style = Ds.type.caption, color = textLo,
        )
    }
}
