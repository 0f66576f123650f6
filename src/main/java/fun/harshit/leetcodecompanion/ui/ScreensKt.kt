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

/**
 * Shows one endpoint's JSON, remembered per [cacheKey], and lets the user refresh.
 * A failed refresh over existing data only shows a snackbar; without data it shows
 * a full failure view with a retry.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Loader(
    fetch: suspend () -> JsonElement,
    cacheKey: String? = null,
    showRefresh: Boolean = true,
    content: @Composable (JsonElement) -> Unit,
) {
    // These three are keyed on cacheKey, so a new key starts from that key's memo instead of the
    // previous screen's data, time and failure.
    var data by remember(cacheKey) { mutableStateOf<JsonElement?>(LoadMemo.get(cacheKey)) }
    var at by remember(cacheKey) { mutableLongStateOf(LoadMemo.at(cacheKey)) }
    var failure by remember(cacheKey) { mutableStateOf<Throwable?>(null) }
    var refreshing by remember { mutableStateOf(false) }
    var busy by remember { mutableStateOf(false) }
    var tick by remember { mutableIntStateOf(0) }
    val snack = LocalDsSnackbar.current

    // Paint the stored copy, if there is one, while the network fetch runs.
    LaunchedEffect(cacheKey) {
        if (data == null) {
            // The second check matters because the fetch effect may have set fresher data while
            // the stored copy was loading; that result is kept and the older copy is dropped.
            LoadMemo.load(cacheKey)?.let { (cached, savedAt) ->
                if (data == null) {
                    data = cached
                    at = savedAt
                }
            }
        }
    }

    // Bumping tick reruns the fetch for a retry or pull; a new cacheKey cancels the running fetch
    // and starts one for the new key.
    LaunchedEffect(tick, cacheKey) {
        failure = null
        busy = true
        try {
            val result = fetch()
            data = result
            at = System.currentTimeMillis()
            // Only a good response is written back to the memo.
            LoadMemo.store(cacheKey, result)
        } catch (error: CancellationException) {
            // Cancellation is rethrown so that leaving the screen mid-fetch is not shown as a
            // failure or a snackbar.
            throw error
        } catch (exception: Exception) {
            // With data on screen, failure stays null, so the old content remains and the full
            // failure view is never shown.
            if (data == null) {
                failure = exception
            } else {
                snack.say("Could not refresh. Showing the last data.")
            }
        }
        busy = false
        refreshing = false
    }

    val failed = failure
    if (failed != null && data == null) {
        LoadFailure(failed, { tick++ }, Modifier.fillMaxSize())
        return
    }

    val body: @Composable () -> Unit = {
        data?.let { content(it) }
    }

    Column(Modifier.fillMaxSize()) {
        // An at of 0 means no known fetch time, so no freshness line is drawn.
        if (data != null && at > 0L) {
            // How old the shown data is; dimmed while a fetch is in flight.
            DsFreshness(
                atMillis = at,
                modifier = Modifier.padding(horizontal = Ds.space.L, vertical = Ds.space.Xs),
                dimmed = busy,
            )
        }
        // The weight gives the content all the height left below the freshness line.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            if (showRefresh) {
                PullToRefreshBox(
                    isRefreshing = refreshing,
                    onRefresh = {
                        refreshing = true
                        tick++
                    },
                    modifier = Modifier.fillMaxSize(),
                ) {
                    body()
                }
            } else {
                body()
            }
        }
    }
}

/**
 * Starts a practice session on the paired PC. [problems] is the count sent with the
 * request, [count] only feeds the label; [variant] 1 is tonal, 2 is ghost, else primary.
 */
@Composable
fun PracticeOnPcButton(
    api: Api,
    modifier: Modifier = Modifier,
    problems: Int? = null,
    count: Int? = null,
    variant: Int = 0,
    enabled: Boolean = true,
    pickSlugs: (suspend () -> List<String>?)? = null,
    onDone: (suspend (String) -> Unit)? = null,
) {
    val scope = rememberCoroutineScope()
    // The button shows "Starting..." while the request runs.
    var busy by remember { mutableStateOf(false) }
    // The keys cover everything the request uses; count and variant only affect the label and
    // style, so they are left out.
    val click = remember<() -> Unit>(scope, pickSlugs, api, problems, onDone) {
        {
            busy = true
            scope.launch {
                val message = try {
                    // Slugs are picked inside the try, so a failure there also gives the failure
                    // message. Null or empty slugs fall back to a routine of problems.
                    startPcPractice(api, pickSlugs?.invoke(), problems)
                    practiceDoneText(problems)
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    "Could not start practice on PC."
                }
                // busy is cleared before onDone runs, because onDone suspends and may take a
                // while.
                busy = false
                onDone?.invoke(message)
            }
        }
    }
    DsButton(
        if (busy) "Starting..." else practiceLabel(count),
        click,
        modifier,
        when (variant) {
            1 -> DsButtonStyle.Tonal
            2 -> DsButtonStyle.Ghost
            else -> DsButtonStyle.Primary
        },
        enabled = enabled && !busy,
    )
}

@Composable
fun ProblemRow(
    p: JsonElement,
    sub: String?,
    onOpen: (String) -> Unit
) {
    // Without a slug the card has no tap action.
    val slug = p.str("titleSlug")
    DsCard(
        onTap = if (slug != null) {
            { onOpen(slug) }
        } else null
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Ds.space.S),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(Ds.space.Xs),
            ) {
                Text(
                    p.str("title") ?: p.str("titleSlug") ?: "?",
                    style = Ds.type.heading
                )
                p.str("difficulty")?.let { difficulty ->
                    Text(
                        difficulty,
                        color = difficultyColor(difficulty),
                        style = Ds.type.label
                    )
                }
                // A blank sub is treated the same as a missing one.
                if (sub != null && !sub.isBlank()) {
                    Text(sub, color = textLo, style = Ds.type.secondary)
                }
            }
            ProblemTrailing(
                titleSlug = slug,
                platform = p.str("platform"),
                userSlug = p.str("uid")
            )
        }
    }
}

@Composable
fun ProfileScreen(api: Api) {
    // The key includes SiteScope.key(), so each site scope keeps its own memo entry.
    Loader(
        { api.profile() }, "/actions/profile?s=${SiteScope.key()}"
    ) { root ->
        buildProfileContent(root, api)
    }
}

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
fun RecommendationsScreen(api: Api, onOpen: (String) -> Unit) {
    Loader(
        { api.recommendations() }, "/actions/recommendations?s=${SiteScope.key()}"
    ) { root -> buildRecommendationsContent(root, onOpen) }
}

@Composable
private fun RegResultLine(outcome: RegOutcome?, onRetry: () -> Unit) = when (outcome) {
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
    onRegistered: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val clipboard = LocalClipboardManager.current
    var text by rememberSaveable { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var result by remember { mutableStateOf<RegOutcome?>(null) }
    var hasToken by remember { mutableStateOf(store.token != null) }

    // Saves [candidate] (if any) as the token and registers this phone with it;
    // a wrong candidate token is rolled back to the previous one.
    fun attempt(candidate: String?) {
        // This guard and the disabled Save button keep two registrations from running at once.
        if (busy) return
        busy = true
        result = null
        val prev = store.token
        // prev is captured before the candidate is stored, so a rejected token can be put back.
        if (candidate != null) {
            store.token = candidate
        }
        scope.launch {
            val outcome = registerNow(api, context)
            result = outcome
            busy = false
            // On Offline the candidate stays stored, so Retry, which passes null, reuses it.
            when (outcome) {
                RegOutcome.Ok -> {
                    hasToken = true
                    if (candidate != null) {
                        // The memo is cleared because cached responses were fetched with the
                        // earlier token.
                        LoadMemo.clear()
                        text = ""
                        // The pause leaves the "Registered" line visible before moving on.
                        delay(900L)
                        onRegistered()
                    }
                }

                // A retry with a null candidate never changes the stored token.
                RegOutcome.WrongToken -> if (candidate != null) {
                    store.token = prev
                    hasToken = prev != null
                }

                is RegOutcome.Offline -> hasToken = store.token != null
            }
        }
    }

    Column(Modifier.fillMaxSize()) {
        DsTopBar("Settings")
        DsCentered(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Ds.space.L)
        ) {
            DsSection(
                "Tracker connection",
                subtitle = if (hasToken) "API token is set." else "No API token set. Paste it below to connect this phone.",
            ) {
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("API token") },
                    singleLine = true,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.S)) {
                    DsButton(
                        "Paste",
                        { clipboard.getText()?.let { text = it.text.trim() } },
                        style = DsButtonStyle.Ghost,
                    )
                    DsButton(
                        if (busy) "Saving..." else "Save",
                        { attempt(text.trim()) },
                        style = DsButtonStyle.Primary,
                        enabled = !busy && text.isNotBlank(),
                    )
                }
                // Retry passes null to register again with the token already stored.
                RegResultLine(result) { attempt(null) }
            }

            SyncSettingsSection(
                "Your notes, practice and exam actions, code runs, mistake-journal reviews, inbox alerts and intel selections are copied to your own server so your assistant can use them. The tracker token never leaves the phone.",
            )
            DsSection("Phone registration") {
                PushDiagCard(store, api)
            }
            DsSection("App updates", subtitle = "Installed version 0.53.1") { UpdateRow(updater) }

            Spacer(Modifier.height(Ds.space.Xl))
        }
    }
}

/** The dashboard for today. */
@Composable
fun TodayScreen(api: Api, onOpen: (String) -> Unit) {
    Loader(
        { api.dashboard() }, "/actions/dashboard?s=${SiteScope.key()}"
    ) { root -> buildDashboardContent(root, api, onOpen) }
}

/** Records when this device last registered successfully. */
fun markRegistered(context: Context) {
    regPrefs(context).edit().putLong("ok_at", System.currentTimeMillis()).apply()
}

private fun regPrefs(context: Context): SharedPreferences =
    context.getSharedPreferences("regstate", Context.MODE_PRIVATE)

/** One attempt to (re)register this device. */
suspend fun registerNow(api: Api, context: Context): RegOutcome = try {
    // ok_at is written only after Push.register returns without throwing.
    Push.register(api); markRegistered(context); RegOutcome.Ok
} catch (error: CancellationException) {
    throw error
} catch (error: ApiException) {
    // 401 and 403 mean the token was rejected. Any other code counts as offline: 503 gives "Server
    // problem (503)", while a 4xx such as 404 reads "No connection".
    if (error.code == 401 || error.code == 403) RegOutcome.WrongToken else RegOutcome.Offline(if (error.code >= 500) "Server problem (${error.code})" else "No connection")
} catch (error: Exception) {
    // An FCM failure gets its own message instead of "No connection".
    val isFcmGap = error.message?.contains("FCM", ignoreCase = true) == true
    // The check is a case-insensitive substring match on the message; a null message falls back to
    // "No connection".
    RegOutcome.Offline(if (isFcmGap) "Google push is unavailable" else "No connection")
}

/**
 * Start PC practice: the chosen [slugs] if there are any, otherwise a fresh
 * routine of [count].
 */
suspend fun startPcPractice(api: Api, slugs: List<String>? = null, count: Int? = null) =
    if (!slugs.isNullOrEmpty()) api.startPracticeOnPc(slugs = slugs)
    else api.startPracticeOnPc(problems = count)

/**
 * A null, zero or negative count gives the plain label.
 */
fun practiceLabel(count: Int? = null): String =
    if (count != null && count > 0) "Practice on PC ($count)" else "Practice on PC"

fun practiceDoneText(count: Int?): String =
    if (count != null && count > 0) "Practice session with $count problems sent to your PC." else "Practice session sent to your PC."
