/*
 * Shows the push-registration diagnostics card and runs its actions. Every displayed value comes
 * in through the constructor. busy, result, tick and msg are shared mutable states that the card
 * both reads and writes. register sets busy and clears result, then on the given scope stores the
 * outcome of registerNow, clears busy and bumps tick. The Refresh button bumps the same tick. The
 * test button writes a confirmation into msg, which produces a status line only while it is
 * non-empty.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.CardNote
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsChipFlow
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.warn
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.TokenStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class PushDiagCardContent(
    private val registered: Boolean,
    private val tokens: TokenStore,
    private val registeredAt: Long?,
    private val last: String?,
    private val count: Int,
    private val installed: Boolean,
    private val notificationsOn: Boolean,
    private val scope: CoroutineScope,
    private val api: Api,
    private val ctx: Context,
    private val busy: MutableState<Boolean>,
    private val result: MutableState<RegOutcome?>,
    private val tick: MutableIntState,
    private val msg: MutableState<String>,
) {
    @Composable
    fun ColumnScope.content() {
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            Text(
                text = when {
                    registered -> "Registered"
                    tokens.token == null -> "Not registered (no token yet)"
                    else -> "Not registered yet"
                },
                color = if (registered) up else warn,
                style = Ds.type.body,
            )
            val t = registeredAt?.let(::hhmm) ?: "not confirmed in this session"
            CardNote("Registered at: $t")
            CardNote("Last push seen: ${last ?: "none received yet"}  ($count total)")
            // Only the first eight characters of the device id are shown, and a shorter id appears
            // whole.
            CardNote("Device id: ${tokens.deviceId.take(8)}")
            CardNote("Keel installed: ${if (installed) "yes" else "no"}")
            CardNote(
                "Notifications: ${if (notificationsOn) "allowed" else "blocked (turn them on in Alerts)"}",
                color = if (notificationsOn) textLo else warn,
            )
            val label = if (busy.value) "Registering..." else "Register this phone"
            val modifier = Modifier.fillMaxWidth()
            // The button is disabled while a registration runs or before any token exists. Its
            // busy check repeats the guard inside register.
            DsButton(
                label,
                { register(scope, busy, result, api, ctx, tick) },
                modifier,
                enabled = !busy.value && tokens.token != null,
            )
            val outcome = result.value
            // The trailing lambda offers a retry that goes through the same register path as the
            // button.
            RegResultLine(outcome) {
                register(scope, busy, result, api, ctx, tick)
            }
            DsChipFlow {
                DsButton(
                    "Test hand-off",
                    { sendTestBroadcast(ctx, msg) },
                    style = DsButtonStyle.Tonal,
                )
                DsButton(
                    "Refresh",
                    { tick.intValue = tick.intValue + 1 },
                    style = DsButtonStyle.Ghost,
                )
            }
            if (msg.value.length > 0) {
                StatusLine(Status(msg.value))
            }
        }
    }

    private fun sendTestBroadcast(context: Context, msg: MutableState<String>) {
        // The broadcast is limited to one package, and expiresAt is set 120_000 ms, two minutes,
        // after the send time.
        val intent = Intent("fun.harshit.PHONE_COMMAND")
            .setPackage("fun.harshit.studylauncher")
            .putExtra("id", "test-${System.currentTimeMillis()}")
            .putExtra("command", "notify")
            .putExtra("params", "{\"title\":\"Relay test (from the companion)\",\"body\":\"The companion can reach Keel.\"}")
            .putExtra("expiresAt", System.currentTimeMillis() + 120_000L)
        // Passing a permission here means only receivers that hold it get the intent.
        context.sendBroadcast(intent, "fun.harshit.permission.SHARE_TOKEN")
        msg.value = "Sent. A notification should appear."
    }
}

/**
 * Creates a fresh formatter on each call in the device locale, printing the day, abbreviated month
 * and 24-hour time.
 */
private fun hhmm(ms: Long): String = SimpleDateFormat("d MMM HH:mm", Locale.getDefault()).format(Date(ms))

/**
 * Registers this phone once at a time: taps while [busy] are ignored. Bumping [tick] afterwards
 * re-reads the registration time that markRegistered just wrote.
 */
private fun register(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    result: MutableState<RegOutcome?>,
    api: Api,
    ctx: Context,
    tick: MutableIntState,
) {
    if (busy.value) return
    // busy is set before launching, so a second tap that arrives before the coroutine runs hits
    // the guard above.
    busy.value = true
    // Clearing the old outcome keeps a stale result from showing while the new attempt runs.
    result.value = null
    scope.launch {
        result.value = registerNow(api, ctx)
        // busy is cleared only after the outcome is stored, so the button re-enables with the
        // result already visible.
        busy.value = false
        tick.intValue = tick.intValue + 1
    }
}
