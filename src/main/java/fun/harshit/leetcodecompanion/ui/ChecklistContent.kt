package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import `fun`.harshit.leetcodecompanion.ambient.CheckFix
import `fun`.harshit.leetcodecompanion.ambient.CheckId
import `fun`.harshit.leetcodecompanion.ambient.CheckRow
import `fun`.harshit.leetcodecompanion.ambient.RecorderPrefs
import `fun`.harshit.leetcodecompanion.ambient.SystemChecks
import `fun`.harshit.leetcodecompanion.ambient.SystemFix

/**
 * The reliability checklist sheet: the permission fixes go to the card's launchers, keep-awake to
 * the card's setting, the other fixes to Android's settings pages. A tick on a row Android cannot
 * read (Samsung, auto-revoke) is stored and the rows are read again at once.
 */
@Composable
fun ChecklistContent(
    checks: List<CheckRow>,
    onMic: () -> Unit,
    onNotifications: () -> Unit,
    onSettings: () -> Unit,
    keepAwake: Boolean,
    onKeepAwake: (Boolean) -> Unit,
) {
    val ctx = LocalContext.current
    val prefs = remember { RecorderPrefs(ctx) }
    var acked by remember { mutableIntStateOf(0) }
    // An ack changes a stored flag the passed rows were read before; re-read them until the next
    // tick brings fresh ones.
    val rows = if (acked == 0) checks else remember(acked, checks) { SystemChecks.rows(ctx, prefs) }
    ReliabilityContent(
        rows,
        onFix = { fix ->
            when (fix) {
                CheckFix.RequestMic -> onMic()
                CheckFix.RequestNotifications -> onNotifications()
                CheckFix.OpenAppSettings -> onSettings()
                CheckFix.ToggleKeepAwake -> onKeepAwake(!keepAwake)
                CheckFix.RequestBattery -> SystemFix.batteryRequest(ctx)
                CheckFix.OpenBatterySettings -> SystemFix.batterySettings(ctx)
                CheckFix.OpenAutoRevoke -> SystemFix.autoRevoke(ctx)
                CheckFix.OpenExactAlarm -> SystemFix.exactAlarm(ctx)
                CheckFix.OpenFullScreen -> SystemFix.fullScreen(ctx)
                CheckFix.None -> {}
            }
        },
        onAck = { id, done ->
            when (id) {
                CheckId.Samsung -> prefs.samsungAck = done
                CheckId.AutoRevoke -> prefs.autoRevokeAck = done
                else -> {}
            }
            acked++
        },
        modifier = Modifier.verticalScroll(rememberScrollState()),
    )
}
