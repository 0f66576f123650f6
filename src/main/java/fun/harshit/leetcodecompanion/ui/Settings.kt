package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.NotificationManagerCompat
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsCentered
import `fun`.harshit.core.ds.DsFreshness
import `fun`.harshit.core.ds.DsSection
import `fun`.harshit.core.ds.DsTopBar
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.warn
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.ApiException
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.push.Push
import `fun`.harshit.leetcodecompanion.sync.SyncSettingsSection
import `fun`.harshit.leetcodecompanion.update.Updater
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Live read-out and one-tap re-register for push notifications. */
@Composable
fun PushDiagCard(store: TokenStore, api: Api) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val prefs = remember { context.getSharedPreferences("pushdiag", Context.MODE_PRIVATE) }
    // Re-read on resume so a change made in the system settings shows up.
    var tick by remember { mutableIntStateOf(0) }
    OnResume { tick++ }
    var message by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var result by remember { mutableStateOf<RegOutcome?>(null) }
    // Keyed on tick, these are re-read on each resume and after each register attempt.
    val last = remember(tick) { prefs.getString("last", null) }
    val count = remember(tick) { prefs.getInt("count", 0) }
    // A stored 0 means never registered and becomes null.
    val okAt = remember(tick) { regPrefs(context).getLong("ok_at", 0L).takeIf { it > 0L } }
    val hasTokens = remember(tick) { store.token != null && store.deviceToken != null }
    val studyLauncher = remember {
        // This is read once and not refreshed on resume.
        context.packageManager.getLaunchIntentForPackage("com.example.studylauncher") != null
    }
    val notifyOn = remember(tick) { NotificationManagerCompat.from(context).areNotificationsEnabled() }

    fun hhmm(ms: Long): String = SimpleDateFormat("d MMM HH:mm", Locale.getDefault())
        .format(Date(ms))

    fun register() {
        // Taps are ignored while a registration is running.
        if (busy) return
        busy = true
        result = null
        scope.launch {
            result = registerNow(api, context)
            busy = false
            // Bumping tick re-reads ok_at, which markRegistered just wrote.
            tick++
        }
    }

    DsCard {
        Text(
            if (hasTokens) "Tokens are set." else "No tokens yet.",
            style = Ds.type.secondary
        )
        Text(
            if (notifyOn) "Notifications are allowed." else "Notifications are blocked.",
            style = Ds.type.secondary
        )
        Text(
            okAt?.let { "Registered ${hhmm(it)}" } ?: "Not registered yet.",
            style = Ds.type.secondary
        )
        Text(
            "Pushes received: $count" + (last?.let { " (last: $it)" } ?: ""),
            style = Ds.type.secondary
        )
        if (studyLauncher) {
            Text("Study launcher installed.", style = Ds.type.secondary)
        }
        RegResultLine(result) { register() }
        if (message.isNotEmpty()) {
            Text(message, color = textLo, style = Ds.type.secondary)
        }
        // Without both tokens no registration is tried; only a hint is shown.
        DsButton(
            if (busy) "Registering..." else "Register again",
            { if (hasTokens) register() else message = "Set the API token first." },
            enabled = !busy,
        )
    }
}

@Composable
internal fun RegResultLine(outcome: RegOutcome?, onRetry: () -> Unit) = when (outcome) {
    null -> Unit
    RegOutcome.Ok -> StatusLine(Status("Registered", true))
    RegOutcome.WrongToken -> StatusLine(
        Status(
            "Wrong token. Check it and try again.",
            false
        )
    )

    is RegOutcome.Offline -> Row(verticalAlignment = Alignment.CenterVertically) {
        // For example, "No connection, will retry."
        Text(
            "${outcome.msg}, will retry.",
            Modifier.weight(1f),
            color = warn,
            style = Ds.type.secondary
        )
        DsButton("Retry", onRetry, style = DsButtonStyle.Ghost)
    }
}

@Composable
fun SettingsScreen(
    store: TokenStore,
    api: Api,
    updater: Updater,
    onStudy: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val clipboard = LocalClipboardManager.current
    val text = rememberSaveable { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val result = remember { mutableStateOf<RegOutcome?>(null) }
    val hasTokenState = remember { mutableStateOf(store.token != null) }
    val hasToken by hasTokenState

    Column(Modifier.fillMaxSize()) {
        DsTopBar("Settings")
        DsCentered(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Ds.space.l)
        ) {
            DsSection(
                "Tracker connection",
                subtitle = if (hasToken) "API token is set." else "No API token set. Paste it below to connect this phone.",
            ) {
                TokenEntry(store, text, scope, api, context, onStudy, busy, result, hasTokenState, clipboard)
            }

            SyncSettingsSection(
                "Your notes, practice and exam actions, code runs, mistake-journal reviews, inbox alerts and intel selections are copied to your own server so your assistant can use them. The tracker token never leaves the phone.",
            )
            DsSection("Phone registration") {
                PushDiagCard(store, api)
            }
            DsSection("App updates", subtitle = "Installed version 0.53.1") { UpdateCard(updater) }

            Spacer(Modifier.height(Ds.space.xl))
        }
    }
}
