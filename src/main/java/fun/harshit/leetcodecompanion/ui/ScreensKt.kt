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
    val dataState = remember(cacheKey) { mutableStateOf<JsonElement?>(LoadMemo.get(cacheKey)) }
    var data by dataState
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
            LoadMemo.load(cacheKey)?.let { (savedAt, cached) ->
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

    val loaderBody = LoaderBody(dataState, content)
    val body: @Composable () -> Unit = { loaderBody() }

    Column(Modifier.fillMaxSize()) {
        // An at of 0 means no known fetch time, so no freshness line is drawn.
        if (data != null && at > 0L) {
            // How old the shown data is; dimmed while a fetch is in flight.
            DsFreshness(
                updatedAtMs = at,
                modifier = Modifier.padding(horizontal = Ds.space.l, vertical = Ds.space.xs),
                live = busy,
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
    /** The request to send, in place of [pickSlugs] and [problems]. */
    request: (() -> PracticeIn)? = null,
    /** Told the outcome's message and whether the session started. */
    notify: ((String, Boolean) -> Unit)? = null,
    /** The slugs to practise, named slugs or loadSlugs by callers; [limit] caps how many are sent. */
    slugs: (suspend () -> List<String>)? = null,
    limit: Int? = null,
    loadSlugs: (suspend () -> List<String>)? = null,
    /** Feeds the label, as [count] does. */
    slugCount: Int? = null,
    /** Gets the message and true once the session started, or the failure message and null. */
    onStatus: ((String, Boolean?) -> Unit)? = null,
    onDone: (suspend (String) -> Unit)? = null,
    filledUntil: Int = 0,
    fetchSlugs: (suspend () -> List<String>)? = null,
    /** Told the done message and the started session, when one starts. */
    practice: ((String, JsonElement) -> Unit)? = null,
    /** Told the outcome's message and the started session, null when nothing started (a trailing lambda). */
    onOutcome: ((String, JsonElement?) -> Unit)? = null,
) {
    val scope = rememberCoroutineScope()
    // The button shows "Starting..." while the request runs.
    var busy by remember { mutableStateOf(false) }
    // The keys cover everything the request uses; count and variant only affect the label and
    // style, so they are left out.
    val click = remember<() -> Unit>(scope, pickSlugs, api, problems, onDone, request, notify, fetchSlugs, practice, onOutcome, slugs, limit, loadSlugs, onStatus, filledUntil) {
        {
            busy = true
            scope.launch {
                var started = false
                var session: JsonElement? = null
                val message = try {
                    val req = request?.invoke()
                    // Slugs are picked inside the try, so a failure there also gives the failure
                    // message. Null or empty slugs fall back to a routine of problems; fetched
                    // slugs fewer than filledUntil start nothing.
                    val picked = req?.candidates?.map { it.slug } ?: pickSlugs?.invoke()
                        ?: (slugs ?: loadSlugs)?.invoke()?.let { if (limit != null) it.take(limit) else it } ?: fetchSlugs?.invoke()
                    if (fetchSlugs != null && picked.orEmpty().size < filledUntil) throw IllegalStateException("no problems")
                    val n = req?.count ?: problems ?: picked?.size
                    session = startPcPractice(api, picked, n)
                    started = true
                    practiceDoneText(n).also { practice?.invoke(it, session) }
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    "Could not start practice on PC."
                }
                // busy is cleared before onDone runs, because onDone suspends and may take a
                // while.
                busy = false
                notify?.invoke(message, started)
                onOutcome?.invoke(message, session)
                onStatus?.invoke(message, if (started) true else null)
                onDone?.invoke(message)
            }
        }
    }
    DsButton(
        if (busy) "Starting..." else practiceLabel(count ?: slugCount ?: limit),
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
        onClick = if (slug != null) {
            { onOpen(slug) }
        } else null
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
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
                slug = slug,
                platform = p.str("platform"),
                uid = p.str("uid")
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

@Composable
fun RecommendationsScreen(api: Api, onOpen: (String) -> Unit) {
    Loader(
        { api.recommendations() }, "/actions/recommendations?s=${SiteScope.key()}"
    ) { root -> buildRecommendationsContent(root, onOpen) }
}

/** The dashboard for today. */
@Composable
fun TodayScreen(api: Api, onOpen: (String) -> Unit) {
    Loader(
        { api.dashboard() }, "/actions/dashboard?s=${SiteScope.key()}"
    ) { root -> buildDashboardContent(root, api, onOpen) }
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
