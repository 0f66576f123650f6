/*
 * Builds the Today and Practice hubs and several of their pages: daily problems, contests, exams
 * and the practice queue. Each hub is a tab strip that picks a page by index and wraps it in a
 * SaveableStateProvider keyed by that index. Paged lists come from Pagers.get with a string key,
 * and Footer asks for more items whenever it is composed or the item count changes.
 * Pull-to-refresh runs through refreshQuietly, which turns any failure except cancellation into a
 * snackbar message and leaves the data already shown in place.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.text.Html
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsAdaptiveGrid
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.DsError
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsLoading
import `fun`.harshit.core.ds.DsPane
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.DsTabs
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.core.ds.TextLo
import `fun`.harshit.core.ds.rememberDsWindow
import `fun`.harshit.leetcodecompanion.data.Api
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement

private val ist: TimeZone = TimeZone.getTimeZone("Asia/Kolkata")

/**
 * Takes epoch seconds and multiplies by 1000 because Date wants milliseconds, so 0 formats as "Thu
 * 1 Jan, 5:30 AM IST". A null input gives "-". Locale.ENGLISH keeps day and month names in English
 * whatever the device language.
 */
internal fun istTime(epochSec: Long?): String = epochSec?.let {
    SimpleDateFormat("EEE d MMM, h:mm a 'IST'", Locale.ENGLISH).apply { timeZone = ist }.format(Date(it * 1000))
} ?: "-"

private fun plain(html: String?) = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString().trim()
/**
 * Runs block and, on failure, shows one snackbar message instead of letting the exception reach
 * the caller's coroutine.
 */
internal suspend fun refreshQuietly(snack: DsSnack, block: suspend () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        // Cancellation is rethrown so that leaving the screen still stops the coroutine instead of
        // showing an error message.
        if (e is kotlinx.coroutines.CancellationException) throw e
        snack.say("Could not refresh. Showing the last data.")
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ContestsPage(api: Api, onOpen: (String) -> Unit) {
    val scope = rememberCoroutineScope()
    // Two separate pagers, one per contest list, each fetched through api.contests with its own
    // kind string.
    val upcoming = remember { Pagers.get("contests-upcoming") { api.contests("upcoming", it) } }
    val past = remember { Pagers.get("contests-past") { api.contests("past", it) } }
    // Slug of the contest whose details are shown
    val expandedState = rememberSaveable { mutableStateOf<String?>(null) }
    var expanded by expandedState
    val detailState = remember { mutableStateOf<JsonElement?>(null) }
    var detail by detailState
    val ratingState = remember { mutableStateOf<JsonElement?>(null) }
    var rating by ratingState
    // Runs once per entry into the composition. Only the upcoming list is asked for here. A failed
    // rating fetch leaves rating null with no message.
    LaunchedEffect(Unit) {
        upcoming.more()
        rating = try { api.fetch("/actions/contest-rating-history") } catch (e: Exception) { if (e is kotlinx.coroutines.CancellationException) throw e; null }
    }
    // Re-runs whenever the selected slug changes. detail is cleared first so the previous
    // contest's details are not shown while the new ones load, and it stays null when nothing is
    // selected.
    LaunchedEffect(expanded) {
        detail = null
        expanded?.let { selector ->
            detail = try { api.contest(selector) } catch (e: Exception) { if (e is kotlinx.coroutines.CancellationException) throw e; null }
        }
    }
    val context = LocalContext.current
    val snack = LocalDsSnackbar.current
    var refreshing by remember { mutableStateOf(false) }
    // On refresh the three loads run in order: upcoming, then past, then rating. If one throws,
    // the later ones are skipped.
    PullToRefreshBox(
        isRefreshing = refreshing,
        onRefresh = {
            refreshing = true
            scope.launch {
                refreshQuietly(snack) {
                    upcoming.refresh()
                    past.refresh()
                    rating = api.fetch("/actions/contest-rating-history")
                }
                // Reached after a failed refresh too, because refreshQuietly catches everything
                // except cancellation, so the spinner does not stay on.
                refreshing = false
            }
        },
        modifier = Modifier.fillMaxSize(),
    ) {
        // The state holders themselves are passed, not their values, so the content can read and
        // change the selection, detail and rating. The trailing () invokes what
        // ContestsPageContent returns.
        ContestsPageContent(upcoming, context, snack, api, past, expandedState, onOpen, ratingState, detailState)()
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DailyPage(api: Api, onOpen: (String) -> Unit) {
    val scope = rememberCoroutineScope()
    val pager = remember { Pagers.get("daily") { api.daily(it) } }
    val unfolded = rememberDsWindow().isUnfolded
    val snack = LocalDsSnackbar.current
    var refreshing by remember { mutableStateOf(false) }
    PullToRefreshBox(
        isRefreshing = refreshing,
        onRefresh = {
            refreshing = true
            scope.launch {
                refreshQuietly(snack) { pager.refresh() }
                refreshing = false
            }
        },
        modifier = Modifier.fillMaxSize(),
    ) {
        // Two columns when the window is unfolded
        LazyVerticalGrid(
            GridCells.Fixed(if (unfolded) 2 else 1),
            Modifier.fillMaxSize(),
            contentPadding = listPadding(),
            verticalArrangement = Arrangement.spacedBy(Ds.space.m),
            horizontalArrangement = Arrangement.spacedBy(Ds.space.m),
        ) {
            // The title falls back to the slug and then "-". Without a slug no Open button is
            // shown, since there would be nothing to open.
            items(pager.items) { day ->
                val slug = str(day, "titleSlug")
                DsCard(Modifier.fillMaxWidth()) {
                    Text(str(day, "date") ?: "-", color = TextLo, style = Ds.type.body)
                    Text(str(day, "title") ?: slug ?: "-", style = Ds.type.body)
                    if (slug != null) DsButton("Open", { onOpen(slug) }, style = DsButtonStyle.Tonal)
                }
            }
            // The footer spans every column so it is not squeezed into a single cell in the
            // two-column layout.
            item(span = { GridItemSpan(maxLineSpan) }) { Footer(pager) }
        }
    }
}

@Composable
internal fun ExamActionsPage(api: Api) {
    // The fetch lambda and the path string are both handed to SoftLoader.
    SoftLoader({ api.fetch("/actions/exams") }, "/actions/exams") { json ->
        // The list arrives as {exams:[...]}; a bare array is taken as it is.
        ExamActionsPageContent(api, (json as? kotlinx.serialization.json.JsonObject)?.get("exams") ?: json)
    }
}

@Composable
internal fun Footer(pager: Pager) {
    // Keyed on the item count, so it fires on first composition and again after each page arrives.
    // Inside a lazy list the footer is only composed near the visible end, which turns this into
    // load-on-scroll.
    LaunchedEffect(pager.items.size) { pager.more() }
    val error = pager.error
    // An error wins over loading. A shimmer stands in for the list only while it is still empty.
    // When the pager is idle without an error, nothing is drawn.
    when {
        error != null -> DsError(error, onRetry = { pager.retry() })
        pager.loading && pager.items.isEmpty() -> DsShimmer(rows = 4, height = Ds.space.xl)
        pager.loading -> DsLoading()
    }
}

@Composable
fun PracticeHub(api: Api, onOpen: (String) -> Unit) {
    // The selected tab is saveable, so it survives configuration changes.
    var page by rememberSaveable { mutableIntStateOf(0) }
    val tabs = listOf("Find", "Queue", "Queues", "Exams", "Interview", "Mistakes")
    val holder = rememberSaveableStateHolder()
    Column(Modifier.fillMaxSize()) {
        // Clamps the index so a saved value outside 0..5 still selects a real tab.
        DsTabs(tabs, page.coerceIn(0, tabs.lastIndex), { page = it }, Modifier.padding(horizontal = Ds.space.s))
        // Keying on page keeps each tab's saveable state separate, so switching tabs and back
        // restores it.
        holder.SaveableStateProvider(page) {
            DsPane(Modifier.weight(1f).fillMaxWidth()) {
                when (page) {
                    0 -> SearchPage(api, onOpen)
                    1 -> PracticePage(api)
                    2 -> QueuesPage(api, onOpen)
                    3 -> ExamActionsPage(api)
                    4 -> InterviewPage(api, onOpen)
                    5 -> MistakesPage(api) { onOpen(it.slug) }
                }
            }
        }
    }
}

@Composable
fun TodayHub(api: Api, page: Int, onDay: (Int) -> Unit, onOpen: (String) -> Unit) {
    val tabs = listOf("Plan", "Daily", "Contests")
    val holder = rememberSaveableStateHolder()
    // Out-of-range indexes snap to the nearest tab: 7 shows Contests and -1 shows Plan.
    val current = page.coerceIn(0, tabs.lastIndex)
    Column(Modifier.fillMaxSize()) {
        DsTabs(tabs, current, onDay, Modifier.padding(horizontal = Ds.space.s))
        holder.SaveableStateProvider(current) {
            DsPane(Modifier.weight(1f).fillMaxWidth()) {
                when (current) {
                    0 -> PlanTab(api, onOpen)
                    1 -> DailyPage(api, onOpen)
                    else -> ContestsPage(api, onOpen)
                }
            }
        }
    }
}

@Composable
internal fun PracticePage(api: Api) {
    val scope = rememberCoroutineScope()
    // Starts at 8. Fewer stops at 1 and More has no upper bound.
    var count by rememberSaveable { mutableIntStateOf(8) }
    var status by remember { mutableStateOf<Status?>(null) }
    var queue by remember { mutableStateOf<JsonElement?>(null) }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(listPadding()),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        Text(
            "Starts a practice queue on your tracker. Solve it on the website or your PC.",
            color = TextLo,
            style = Ds.type.body,
        )
        DsChipRow {
            DsChip("Fewer", onClick = { if (count > 1) count-- })
            DsChip("$count problems", selected = true, onClick = {})
            DsChip("More", onClick = { count++ })
        }
        PracticeOnPcButton(api, Modifier.fillMaxWidth(), count, count) { message, result ->
            status = practiceStatus(message, result)
            // A call with no result only updates the status line, so the queue already shown stays
            // on screen.
            if (result != null) queue = result
        }
        DsButton(
            "Sync my LeetCode progress",
            { scope.launch { status = practiceStatus("Synced", api.sync()) } },
            Modifier.fillMaxWidth(),
            DsButtonStyle.Tonal,
            icon = DsIcons.Refresh,
        )
        StatusLine(status)
        // The session id is read from "id", or from "sessionId" when that is missing. The item
        // list is read from "problems", or from "queue" when that is empty.
        val id = str(queue, "id") ?: str(queue, "sessionId")
        val items = arr(queue, "problems").ifEmpty { arr(queue, "queue") }
        if (items.isNotEmpty()) {
            SectionTitle("Queue")
            DsAdaptiveGrid(items.size) { index ->
                val item = items[index]
                DsCard(Modifier.fillMaxHeight()) {
                    Text("${index + 1}. ${str(item, "title") ?: str(item, "titleSlug") ?: "-"}", style = Ds.type.body)
                }
            }
            // Skipping needs a session id, so the button is hidden when the queue has none.
            if (id != null) {
                DsButton(
                    "Skip current",
                    { scope.launch { status = practiceStatus("Skipped", api.skip(id)) } },
                    style = DsButtonStyle.Tonal,
                )
            }
        }
    }
}
