/*
 * Renders the server settings group: a switch that mirrors and sets SyncRuntime.enabled, a status
 * subtitle polled from SyncRuntime.status(), and a resend button usable only while sending is on.
 */
package `fun`.harshit.leetcodecompanion.sync

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsSection
import `fun`.harshit.core.ds.DsSwitchRow
import kotlinx.coroutines.delay

/** "Your server" settings group: send-data switch with live status and a resend button. */
@Composable
fun SyncSettingsSection(tag: String) {
    var enabled by remember { mutableStateOf(SyncRuntime.enabled) }
    var line by remember { mutableStateOf(SyncRuntime.status()) }
    var resent by remember { mutableStateOf(false) }
    // Keying on enabled and resent restarts this loop, so the subtitle refreshes at once after a
    // toggle or resend, then every 3 seconds.
    LaunchedEffect(enabled, resent) { while (true) { line = SyncRuntime.status(); delay(3000) } }
    DsSection("Your server", contentTestTag = tag) {
        DsSwitchRow(
            title = "Send data to my server", checked = enabled, onCheckedChange = {
                enabled = it; SyncRuntime.enabled = it },
            subtitle = line)
        // Flipping resent only changes the effect key, forcing a fresh status read.
        DsButton("Resend all data", {
            SyncRuntime.resendAll(); resent = !resent },
            style = DsButtonStyle.Ghost, enabled = enabled)
    }
}
