/*
 * Shows the notification permission prompt, a per-channel notification settings list, update
 * checking and install UI, and the alert subscription screen. The notification pieces read system
 * state inside remember blocks keyed by a counter that OnResume and permission results bump, so
 * coming back from system settings re-reads it. Settings intents run inside runCatching and fall
 * back to the app-level page. The update UI calls Updater.check and downloadAndInstall and draws
 * the shared Updater.progress flow. AlertsScreen loads companies and subscriptions from Api into
 * local state and writes each toggle back through save, which runs writes one at a time under a
 * Mutex and uses SubBox to decide rollback and whether a reload may overwrite local state.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import `fun`.harshit.core.ds.adaptive
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.app.NotificationManagerCompat
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsChipFlow
import `fun`.harshit.core.ds.DsError
import `fun`.harshit.core.ds.DsProgress
import `fun`.harshit.core.ds.DsSection
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.DsTabular
import `fun`.harshit.core.ds.DsTopBar
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.core.ds.TextLo
import `fun`.harshit.core.ds.Warn
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.push.Push
import `fun`.harshit.leetcodecompanion.update.UpdateInfo
import `fun`.harshit.leetcodecompanion.update.Updater
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement

/**
 * Follows baseContext through the ContextWrapper chain until it reaches an Activity, and returns
 * null when the chain ends at a Context that is not a wrapper. Activity is itself a
 * ContextWrapper, so the check sits inside the loop.
 */
internal fun Context.findActivity(): Activity? {
    var current = this
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

/**
 * Opens the system page for this app's notifications. FLAG_ACTIVITY_NEW_TASK lets it start from a
 * non-Activity context, and runCatching swallows any failure, such as no activity handling the
 * action, so the tap then does nothing.
 */
internal fun openAppNotificationSettings(ctx: Context) {
    runCatching {
        ctx.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, ctx.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

/**
 * Opens the settings for one notification channel; if starting that fails, it falls back to the
 * app-level page, whose own failure is also swallowed.
 */
internal fun openChannelSettings(ctx: Context, channelId: String) {
    runCatching {
        ctx.startActivity(
            Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, ctx.packageName)
                .putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }.onFailure { openAppNotificationSettings(ctx) }
}

/**
 * Shows a warning card with two actions only while notifications are disabled, and composes
 * nothing once they are on.
 */
@Composable
fun NotificationPermissionCard(modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    // Bumped on resume and after each permission result; because enabled is remembered with this
    // key, each bump queries NotificationManagerCompat again, so the card hides after the user
    // grants permission here or in system settings.
    var permissionKey by remember { mutableIntStateOf(0) }
    OnResume { permissionKey++ }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { permissionKey++ }
    val enabled = remember(permissionKey) { NotificationManagerCompat.from(ctx).areNotificationsEnabled() }
    // This early return leaves the composition empty, so nothing below composes while enabled is
    // true.
    if (enabled) return
    DsCard(modifier) {
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            Text(
                "Notifications are turned off for this app, so alerts can't reach you.",
                color = Warn,
                style = Ds.type.body
            )
            DsChipFlow {
                TextButton(onClick = {
                    if (Build.VERSION.SDK_INT >= 33 && ctx.findActivity() != null) {
                        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        openAppNotificationSettings(ctx)
                    }
                }) { Text("Turn on notifications") }
                TextButton(onClick = { openAppNotificationSettings(ctx) }) { Text("Open settings") }
            }
        }
    }
}

/**
 * Maps a channel importance to a short label: NONE gives Off, MIN and LOW give Silent, DEFAULT
 * gives Sound, and any other value, including HIGH and MAX, gives Sound and pop-up.
 */
internal fun importanceLabel(importance: Int): String = when (importance) {
    NotificationManager.IMPORTANCE_NONE -> "Off"
    NotificationManager.IMPORTANCE_MIN, NotificationManager.IMPORTANCE_LOW -> "Silent"
    NotificationManager.IMPORTANCE_DEFAULT -> "Sound"
    else -> "Sound and pop-up"
}

/** One row per Android channel showing its effective sound/vibrate/pop-up state; tap opens
 *  the system channel settings (where the user can silence or re-enable it). */
@Composable
fun NotificationSettingsSection(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    var settingsKey by remember { mutableIntStateOf(0) }
    OnResume { settingsKey++ }
    // Read again on every resume through settingsKey, so changes made in a channel's system page
    // show on return. Sorting on the lowercased name puts "alerts" before "Contests". Any failure,
    // including a null NotificationManager, yields an empty list and an empty section.
    val channels = remember(settingsKey) {
        runCatching {
            context.getSystemService(NotificationManager::class.java)!!.notificationChannels
                .sortedBy { it.name.toString().lowercase() }
        }.getOrDefault(emptyList())
    }
    DsSection(
        "Notification settings",
        modifier,
        "Sound, pop-up and vibration for each kind of alert",
        true,
        false
    ) {
        // Dividers go only between rows, so n channels get n-1 dividers.
        channels.forEachIndexed { i, ch ->
            if (i > 0) HorizontalDivider()
            Row(
                modifier = Modifier.fillMaxWidth()
                    .clickable { openChannelSettings(context, ch.id) }
                    .padding(vertical = Ds.space.m),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f)) {
                    Text(ch.name.toString(), style = Ds.type.body)
                    // A blank or missing description is skipped rather than leaving an empty
                    // caption line.
                    ch.description?.takeIf { it.isNotBlank() }?.let {
                        Text(it, color = TextLo, style = Ds.type.caption,
                            maxLines = 2, overflow = TextOverflow.Ellipsis)
                    }
                }
                // Channels set to Off get the warning colour so a silenced kind of alert stands
                // out.
                Text(importanceLabel(ch.importance),
                    color = if (ch.importance == NotificationManager.IMPORTANCE_NONE) Warn else TextLo,
                    style = Ds.type.caption)
            }
        }
    }
}

/**
 * Background update discovery that surfaces a banner only when a newer release exists.
 */
@Composable
fun UpdateBanner(updater: Updater) {
    val scope = rememberCoroutineScope()
    var info by remember { mutableStateOf<UpdateInfo?>(null) }
    val progressState = Updater.progress.collectAsState()
    // Kept as a State object and passed whole to UpdateBannerContent, so the value refreshed by
    // OnResume reaches that content without rebuilding it.
    val canInstallState = remember { mutableStateOf(updater.canInstall()) }
    var canInstall by canInstallState
    OnResume { canInstall = updater.canInstall() }
    // One check shortly after launch; a failed check just shows no banner.
    LaunchedEffect(Unit) {
        // Waits 2.5 seconds before checking. A null result from check leaves info null, so no card
        // appears. CancellationException is rethrown so that leaving the composition ends the
        // effect instead of being treated as a failed check.
        delay(2500)
        info = try {
            updater.check()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
    val current = info
    if (current != null) {
        DsCard(Modifier.padding(Ds.space.m)) {
            // UpdateBannerContent returns content that is then called with the card's scope as
            // receiver.
            UpdateBannerContent(updater, progressState, scope, current, canInstallState)(this)
        }
    }
}

/** Full update card: shows a found update and offers a manual check. */
@Composable
fun UpdateCard(updater: Updater) {
    val scope = rememberCoroutineScope()
    var info by remember { mutableStateOf<UpdateInfo?>(null) }
    var status by remember { mutableStateOf("") }
    var checking by remember { mutableStateOf(false) }
    var canInstall by remember { mutableStateOf(updater.canInstall()) }
    val progress by Updater.progress.collectAsState()
    OnResume { canInstall = updater.canInstall() }

    // The checking flag makes taps during a running check do nothing, and status is cleared first
    // so an old message disappears. On success, status shows the up-to-date message only when
    // check returns null. On failure, info keeps its last value and status shows the error text.
    // checking is reset after either outcome.
    fun check() {
        if (checking) return
        checking = true
        status = ""
        scope.launch {
            status = try {
                info = updater.check()
                if (info == null) "You have the latest version." else ""
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                "Couldn't check for updates right now."
            }
            checking = false
        }
    }

    // Runs one check when the card first enters composition.
    LaunchedEffect(Unit) {
        check()
    }
    DsCard {
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            val current = info
            if (current != null) {
                Text("Version ${current.version} is available", style = Ds.type.heading)
                if (current.notes.isNotBlank()) {
                    Text(current.notes, color = TextLo, style = Ds.type.body)
                }
            }
            // While a download is active, the message and bar follow Updater.progress. A percent
            // of 45 fills 0.45 of the bar and prints 45%, while a negative percent draws an empty
            // bar with no number.
            if (progress.active) {
                Text(progress.message, style = Ds.type.body)
                if (progress.percent >= 0) {
                    DsProgress(progress.percent / 100f, Modifier.fillMaxWidth())
                    Text("${progress.percent}%", color = TextLo, style = Ds.type.caption.merge(DsTabular))
                } else {
                    DsProgress(0f, Modifier.fillMaxWidth())
                }
            } else if (progress.message.isNotBlank() && progress.version.isNotBlank()) {
                StatusLine(Status(progress.message, if (progress.percent == -1) false else null))
            }
            if (status.isNotEmpty()) {
                // Only the up-to-date message passes true; the error message passes null.
                StatusLine(Status(status, if (status.startsWith("You have")) true else null))
            }
            DsChipFlow {
                // Disabled during a check or an active download, so this card never starts both at
                // once.
                TextButton(onClick = { check() }, enabled = !checking && !progress.active) {
                    Text(if (checking) "Checking…" else "Check for updates")
                }
                // Install is offered only when an update was found and canInstall was true at
                // start or at the last resume.
                if (current != null && canInstall) {
                    TextButton(
                        onClick = { scope.launch { updater.downloadAndInstall(current) } },
                        enabled = !progress.active
                    ) { Text("Install update") }
                }
            }
        }
    }
}

/**
 * Loads the company list and this device's subscriptions, then lets the user toggle contests,
 * solve recaps, all companies or single companies. Each change shows at once in local state, and
 * save sends it and undoes it if the request fails.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertsScreen(api: Api, hasDeviceToken: () -> Boolean) {
    val scope = rememberCoroutineScope()
    val snack = LocalDsSnackbar.current
    var companies by remember { mutableStateOf<List<JsonElement>>(emptyList()) }
    // The selection survives configuration changes through StringSetSaver, while companies and the
    // loaded flag use plain remember and come from the load effect again.
    var selected by rememberSaveable(stateSaver = StringSetSaver) { mutableStateOf(emptySet<String>()) }
    var all by rememberSaveable { mutableStateOf(false) }
    var contests by rememberSaveable { mutableStateOf(true) }
    var solves by rememberSaveable { mutableStateOf(true) }
    var loaded by remember { mutableStateOf(false) }
    var loadError by remember { mutableStateOf<String?>(null) }
    var reload by remember { mutableIntStateOf(0) }
    var refreshing by remember { mutableStateOf(false) }
    var filter by rememberSaveable { mutableStateOf("") }
    // box keeps the last values the server accepted and a count of saves started but not yet
    // finished; the Mutex lets only one save request run at a time.
    val box = remember { SubBox() }
    val writer = remember { Mutex() }

    // Saves the current settings; on failure the last saved values come back.
    fun save() {
        // Counted before launching, so a load that runs before this coroutine starts already sees
        // a pending save and leaves local state alone.
        box.pending++
        scope.launch {
            try {
                writer.withLock {
                    try {
                        // Values are read only after the lock is taken, so a save that waited for
                        // the lock sends the state as it is at that moment, which may include
                        // later toggles.
                        val newAll = all
                        val newContests = contests
                        val newSolves = solves
                        val newSelected = selected
                        // NonCancellable lets the request run to completion even if the screen's
                        // scope is cancelled during the call.
                        withContext(NonCancellable) {
                            api.subscribePrefs(newAll, newSelected.toList(), newContests, newSolves)
                        }
                        // Only after a successful request do these become the values a later
                        // rollback restores.
                        box.all = newAll
                        box.contests = newContests
                        box.solves = newSolves
                        box.selected = newSelected
                    } catch (e: Exception) {
                        // Only roll back when no newer save is waiting.
                        if (box.pending <= 1) {
                            // With pending at 1, this is the only save outstanding, so the UI
                            // reverts to the box values. At 2 or more, a later save will send
                            // newer state, so local values are kept and only the message shows.
                            all = box.all
                            contests = box.contests
                            solves = box.solves
                            selected = box.selected
                        }
                        snack.say("Couldn't save your alert settings. The change was undone.")
                    }
                }
            } finally {
                // Decremented in finally, so the count drops after success, failure or
                // cancellation, and later loads can apply server values again.
                box.pending--
            }
        }
    }

    // Runs again on each reload bump, from retry or pull to refresh. It calls Push.register first
    // when hasDeviceToken returns false, then fetches companies and subscriptions. Any failure
    // other than cancellation goes to loadError and the error view.
    LaunchedEffect(reload) {
        loadError = null
        try {
            if (!hasDeviceToken()) Push.register(api)
            companies = api.companies().arr("companies")
            val d = api.getSubscriptions()
            // Don't overwrite local changes while saves are still in flight.
            if (box.pending == 0) {
                // Missing keys default differently: allCompanies is on only for the exact string
                // "true", while contests and solves stay on unless the value is "false". So an
                // empty response gives all off and contests and solves on.
                all = d.str("allCompanies") == "true"
                contests = d.str("contests") != "false"
                solves = d.str("solves") != "false"
                // Each element's text form has its surrounding quotes trimmed, so a JSON string
                // "abc" becomes abc.
                selected = d.arr("companies").map { it.toString().trim('"') }.toSet()
                box.all = all
                box.contests = contests
                box.solves = solves
                box.selected = selected
            }
            // loaded stays true after a later failed reload, but the error branch below wins while
            // loadError is set.
            loaded = true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            loadError = friendlyError(e, "load your alerts")
        } finally {
            // Clears the pull indicator after success, failure or cancellation.
            refreshing = false
        }
    }
    // Matches names without regard to case; an empty filter matches every company, and an entry
    // without a name matches only an empty filter.
    val shown = remember(companies, filter) {
        companies.filter { (it.str("name") ?: "").contains(filter, ignoreCase = true) }
    }

    Column(Modifier.fillMaxWidth()) {
        DsTopBar("Alerts")
        val error = loadError
        if (error != null) {
            // Retry bumps reload, which runs the load effect again.
            DsError(error, onRetry = { reload++ })
        } else if (!loaded) {
            DsShimmer(Modifier.padding(Ds.space.l), 5)
        } else {
            // A pull sets refreshing and then bumps reload; the effect's finally block clears it.
            PullToRefreshBox(
                isRefreshing = refreshing,
                onRefresh = {
                    refreshing = true
                    reload++
                },
                modifier = Modifier.weight(1f).fillMaxWidth()
            ) {
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(Ds.adaptive.minCell),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = Ds.space.l, vertical = Ds.space.m),
                    verticalArrangement = Arrangement.spacedBy(Ds.space.m),
                    horizontalArrangement = Arrangement.spacedBy(Ds.space.m),
                ) {
                    item(span = { GridItemSpan(maxLineSpan) }, content = ComposableSingletons.Extra.lambda1)
                    item(span = { GridItemSpan(maxLineSpan) }, content = ComposableSingletons.Extra.lambda2)
                    // Each settings card spans the full row; only company cards share rows under
                    // GridCells.Adaptive.
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        DsCard {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Column(Modifier.weight(1f)) {
                                    Text("Contests and schedule", style = Ds.type.heading)
                                    Text("Upcoming contests, round schedule and daily update",
                                        color = TextLo, style = Ds.type.body)
                                }
                                // Each switch changes local state first, then save sends the full
                                // set of settings, not just this one field.
                                Switch(checked = contests, onCheckedChange = {
                                    contests = it
                                    save()
                                })
                            }
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Column(Modifier.weight(1f)) {
                                    Text("My solve recap", style = Ds.type.heading)
                                    Text("The daily questions you solved and your solve count",
                                        color = TextLo, style = Ds.type.body)
                                }
                                Switch(checked = solves, onCheckedChange = {
                                    solves = it
                                    save()
                                })
                            }
                        }
                    }
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        DsCard {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Column(Modifier.weight(1f)) {
                                    Text("All companies", style = Ds.type.heading)
                                    Text("Turn this on to receive every company update",
                                        color = TextLo, style = Ds.type.body)
                                }
                                Switch(checked = all, onCheckedChange = {
                                    all = it
                                    save()
                                })
                            }
                        }
                    }
                    // With all companies on, the search box and company list are hidden; selected
                    // is left as it is and is still sent with each save.
                    if (!all) {
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            TextField(
                                value = filter,
                                onValueChange = { filter = it },
                                modifier = Modifier.fillMaxWidth(),
                                singleLine = true,
                                placeholder = { Text("Search your companies") }
                            )
                        }
                        // Shown when no company matches the filter, which includes an empty
                        // company list.
                        if (shown.isEmpty()) {
                            item(span = { GridItemSpan(maxLineSpan) }, content = ComposableSingletons.Extra.lambda4)
                        }
                        items(shown) { c ->
                            val name = c.str("name") ?: ""
                            DsCard(Modifier.fillMaxWidth()) {
                                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                                    // A company is identified by its name; checking adds that name
                                    // to the selected set and unchecking removes it, and save then
                                    // sends the whole set.
                                    Checkbox(
                                        checked = name in selected,
                                        onCheckedChange = {
                                            selected = if (it) selected + name else selected - name
                                            save()
                                        }
                                    )
                                    Text(name,
                                        modifier = Modifier.weight(1f),
                                        style = Ds.type.body)
                                }
                            }
                        }
                    }
                    item(span = { GridItemSpan(maxLineSpan) }, content = ComposableSingletons.Extra.lambda3)
                }
            }
        }
    }
}

/** Saves a Set<String> as an ArrayList, which the default saver can store. */
private val StringSetSaver = Saver<Set<String>, ArrayList<String>>(
    save = { ArrayList(it) },
    restore = { it.toSet() }
)
