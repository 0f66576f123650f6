/*
 * Compose screens for practice queues: a queue list loaded from the Api and a two-pane detail that
 * shows either one practice session or the Watch later list, plus small widgets such as the
 * progress dial, the difficulty bars and the bookmark toggle. QueuesPage owns the list load and
 * the selected id. Selecting a row switches the detail between WatchLaterPane and SessionPane.
 * Watch later state lives in a WatchLaterController that WatchLaterProvider publishes through
 * LocalWatchLater, and the bookmark button and WatchLaterPane both read it and call its set and
 * refresh. SessionPane keeps its own SessionLoad state and a busy flag, so only one session action
 * runs at a time.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.DsEmptyState
import `fun`.harshit.core.ds.DsError
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsListRow
import `fun`.harshit.core.ds.DsHaptic
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsPhosphor
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.DsTopBar
import `fun`.harshit.core.ds.DsTwoPane
import `fun`.harshit.core.ds.Line
import `fun`.harshit.core.ds.Live
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.core.ds.TextHi
import `fun`.harshit.core.ds.TextLo
import `fun`.harshit.core.ds.Up
import `fun`.harshit.core.ds.Violet
import `fun`.harshit.core.ds.Warn
import `fun`.harshit.core.ds.diffColor
import `fun`.harshit.core.ds.layout
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement

/** The Watch later controller, or null where no [WatchLaterProvider] is above. */
internal val LocalWatchLater = staticCompositionLocalOf<WatchLaterController?> { null }

/** Provides a [WatchLaterController] to [content], refreshing it and loading the platform catalog. */
@Composable
fun WatchLaterProvider(api: Api, content: @Composable () -> Unit) {
    // The scope passed to the controller is cancelled when this provider leaves composition.
    val scope = rememberCoroutineScope()
    // Keyed on api, so a new Api instance builds a new controller, and that also restarts the
    // effect below, which is keyed on the controller.
    val controller = remember(api) { WatchLaterController(ApiWatchLater(api), scope) }
    // Both calls run in order inside one effect coroutine, so PlatformCatalog.load starts only
    // after refresh returns, and the pair runs again only when the controller changes.
    LaunchedEffect(controller) {
        controller.refresh()
        PlatformCatalog.load(api)
    }
    // Because the local is static, providing a different controller recomposes all of content
    // rather than only the readers.
    CompositionLocalProvider(LocalWatchLater provides controller, content = content)
}

/**
 * The removal happens at once and is not deferred until the snackbar closes. Undo is a separate
 * restore call for the same slug.
 */
private fun onRemoveWithUndo(
    slug: String,
    say: DsSnack,
    view: View,
    remove: (String) -> Unit,
    restore: (String) -> Unit,
) {
    DsHaptic.toggle(view, false)
    remove(slug)
    say.undo("Removed from Watch later") { restore(slug) }
}

/** Bookmark toggle; hands the snackbar host and the view to [onToggle]. */
@Composable
fun WatchLaterBookmark(
    saved: Boolean,
    modifier: Modifier = Modifier,
    onToggle: (Pair<DsSnack, View>) -> Unit = {},
) {
    // Reads the snackbar host and view during composition so that onToggle receives them and
    // callers need no LocalView of their own.
    val say = LocalDsSnackbar.current
    val view = LocalView.current
    val bookmark = DsPhosphor.BookmarkSimple
    // Tint and icon both follow saved. The description names the action a tap will take, not the
    // current state.
    DsIconButton(
        onClick = { onToggle(say to view) },
        contentDescription = if (saved) "Remove from Watch later" else "Add to Watch later",
        modifier = modifier,
        tint = if (saved) Violet else TextLo,
        icon = if (saved) bookmark.Fill else bookmark.regular,
    )
}

/**
 * Draws nothing without a provider, with a null or blank slug, or unless controller.available is
 * exactly true, so both null and false hide it.
 */
@Composable
fun WatchLaterButton(slug: String?, modifier: Modifier = Modifier) {
    val controller = LocalWatchLater.current ?: return
    if (slug.isNullOrBlank() || controller.available != true) return
    // Used only for the icon. The click lambda re-reads controller.slugs at tap time, so it
    // toggles against current membership: a slug already present calls set(slug, false, ...).
    val loginSaved = slug in controller.slugs
    WatchLaterBookmark(loginSaved, modifier) { (say, view) ->
        controller.set(slug, slug !in controller.slugs, say, view)
    }
}

/** Platform badge for a problem row. */
@Composable
fun PlatformBadge(label: String?, modifier: Modifier = Modifier) =
    SiteBadge(label, modifier)

/** Platform badge followed by the Watch later bookmark. */
@Composable
fun ProblemTrailing(
    slug: String?,
    modifier: Modifier = Modifier,
    label: String? = null,
    contentDescription: String? = null,
    platform: String? = null,
    uid: String? = null,
) {
    // The badge comes from platform and the bookmark comes after it. The bookmark hides itself
    // whenever WatchLaterButton's conditions fail.
    Row(modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        SiteBadge(platform = platform)
        WatchLaterButton(slug)
    }
}

/**
 * A ring track with an arc that sweeps fraction * 360 degrees clockwise from -90 degrees (twelve
 * o'clock); for example, 0.25 sweeps 90 degrees and ends at three o'clock. The done count sits in
 * the centre.
 */
@Composable
fun ProgressDial(done: Int, total: Int, modifier: Modifier = Modifier, size: Dp = Ds.size.minTouch) {
    val fraction = Dial.fraction(done, total)
    val track = Line
    // The complete colour needs total > 0, so done 0 of total 0 stays Violet even though done >=
    // total.
    val progress = if (total > 0 && done >= total) Up else Violet
    // Stroke width in pixels, converted from the xs spacing through the current density.
    val stroke = with(LocalDensity.current) { Ds.space.xs.toPx() }
    // mergeDescendants folds the centre Text into this one node, so a screen reader announces a
    // single "3 of 10 done" style label.
    Box(
        modifier.size(size).semantics(mergeDescendants = true) { contentDescription = "$done of $total done" },
        contentAlignment = Alignment.Center,
    ) {
        Canvas(Modifier.fillMaxSize()) {
            // The arc box is inset by half a stroke on each side so the centred stroke stays
            // inside the canvas. A 48px canvas with an 8px stroke gives a 40x40 box at (4,4),
            // whose stroke spans 0 to 48.
            val half = stroke / 2f
            val arcSize = Size(this.size.width - stroke, this.size.height - stroke)
            drawArc(track, 0f, 360f, false, topLeft = Offset(half, half), size = arcSize, style = Stroke(stroke))
            // When fraction is zero or below, only the track is drawn.
            if (fraction > 0f) {
                drawArc(
                    progress,
                    -90f,
                    fraction * 360f,
                    false,
                    topLeft = Offset(half, half),
                    size = arcSize,
                    style = Stroke(stroke, cap = StrokeCap.Round),
                )
            }
        }
        Text(done.toString(), color = TextHi, maxLines = 1, style = Ds.type.caption)
    }
}

/**
 * Draws one pill bar per segment from Dial.segments, with width weighted by s.weight and filled to
 * s.fill of its width in the difficulty colour. The whole row has a fixed width of l plus minTouch
 * spacing.
 */
@Composable
fun DifficultySegments(map: Map<String, DiffCount>, modifier: Modifier = Modifier) {
    val segs = Dial.segments(map)
    if (segs.isEmpty()) return
    // Segment names are looked up in map, and a missing entry reads as 0 of 0. Example: "Easy 3 of
    // 5, Medium 0 of 2".
    val a11y = segs.joinToString(", ") { s ->
        val c = map[s.name]
        "${s.name} ${c?.done ?: 0} of ${c?.total ?: 0}"
    }
    Row(
        modifier.width(Ds.space.l + Ds.size.minTouch).semantics { contentDescription = a11y },
        horizontalArrangement = Arrangement.spacedBy(Ds.space.hair),
    ) {
        segs.forEach { s ->
            Box(Modifier.weight(s.weight).height(Ds.space.xs).clip(Ds.shape.pill).background(Line)) {
                if (s.fill > 0f) {
                    Box(Modifier.fillMaxHeight().fillMaxWidth(s.fill).background(diffColor(s.name)))
                }
            }
        }
    }
}

/**
 * The subtitle reads "done of total" followed by " · " and the relative time, "Empty" when total
 * is 0, and omits the time when relativeAgo returns null. The activity time falls back to
 * createdAt.
 */
@Composable
internal fun QueueRow(summary: QueueSummary, now: Long, onClick: () -> Unit) {
    val activity = summary.lastActivityAt ?: summary.createdAt
    val ago = relativeAgo(activity, now)
    val sub = buildString {
        append(if (summary.total > 0) "${summary.done} of ${summary.total}" else "Empty")
        if (ago != null) append(" · ").append(ago)
    }
    DsListRow(
        title = queueTitle(summary),
        subtitle = sub,
        leading = { ProgressDial(summary.done, summary.total) },
        trailing = {
            Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
                // At most one of Active and Live shows, with Active winning when both are set, and
                // the Watch later queue shows neither. Archived is checked on its own.
                when {
                    !summary.isWatchLater && summary.active -> DsBadge(text = "Active", color = Up)
                    !summary.isWatchLater && summary.live -> DsBadge(text = "Live", color = Live)
                }
                if (summary.archived) DsBadge(text = "Archived", color = Warn)
                DifficultySegments(summary.byDifficulty)
            }
        },
        showChevron = true,
        onClick = onClick,
    )
}

/** Queue list for one [QueuesLoad] state. */
@Composable
fun QueueListContent(
    state: QueuesLoad,
    live: Boolean,
    onLiveToggle: () -> Unit,
    onRow: (String) -> Unit,
    onRetry: () -> Unit,
    now: Long = System.currentTimeMillis(),
) {
    // Each QueuesLoad state maps to its own keyed items. Ready adds a header, the groups, an
    // optional hidden count and a freshness line.
    val margin = Ds.layout.margin()
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = Ds.space.m),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        when (state) {
            QueuesLoad.Loading -> item(key = "load") {
                DsShimmer(Modifier.padding(horizontal = margin), 5, Ds.space.xl)
            }
            QueuesLoad.Unavailable -> item(key = "na") { DsEmptyState("Not available on your server yet") }
            is QueuesLoad.Failed -> item(key = "err") { DsError(state.message, onRetry = onRetry) }
            is QueuesLoad.Ready -> {
                val data = state.data
                item(key = "head") {
                    // QueuesPage passes archivedMode as live, so the header reads "Archived
                    // queues" in archived mode. Tapping it flips the mode.
                    DsGroupRow(
                        title = if (live) "Archived queues" else "Queues",
                        subtitle = "${data.queues.size} queues",
                        onClick = onLiveToggle,
                    )
                }
                if (data.queues.isEmpty()) {
                    item(key = "empty") { DsEmptyState(if (live) "No archived queues" else "No queues yet") }
                } else {
                    // At most 30 summaries are shown, while the header still counts all of
                    // data.queues. For example, 23 queues become chunks of 10, 10 and 3 keyed g0,
                    // g1 and g2, and QueueListSection receives the whole chunk list plus its
                    // index.
                    val shown = data.queues.take(30)
                    // The rows go in inset groups of ten; only the first group is titled.
                    val chunks = shown.chunked(10)
                    items(chunks.size, key = { "g$it" }) { i ->
                        QueueListSection(chunks, i, now, live) { summary -> onRow(summary.id) }
                    }
                }
                // The hidden count shows only outside archived mode.
                if (data.hidden > 0 && !live) {
                    item(key = "hidden") {
                        Text(
                            "${data.hidden} hidden",
                            Modifier.padding(horizontal = margin),
                            color = TextLo,
                            style = Ds.type.caption,
                        )
                    }
                }
                item(key = "fresh") {
                    // Uses the current clock rather than now, so the text changes only when this
                    // item recomposes.
                    val ago = relativeAgo(state.at, System.currentTimeMillis())
                    if (ago != null) {
                        Text(
                            "Updated $ago",
                            Modifier.padding(horizontal = margin),
                            color = TextLo,
                            style = Ds.type.caption,
                        )
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QueuesPage(api: Api, onPlay: (String) -> Unit) {
    // Selection and archive mode survive configuration changes through rememberSaveable, while
    // loadKey and refreshing do not.
    var selectedId by rememberSaveable { mutableStateOf<String?>(null) }
    var archivedMode by rememberSaveable { mutableStateOf(false) }
    var loadKey by remember { mutableIntStateOf(0) }
    var refreshing by remember { mutableStateOf(false) }
    rememberCoroutineScope()
    val watchLater = LocalWatchLater.current
    // While a queue is selected, back clears the selection instead of leaving the screen.
    BackHandler(selectedId != null) { selectedId = null }
    // Reruns whenever archivedMode or loadKey changes, and bumping loadKey is how reloads are
    // triggered. The held value is not reset on a key change, so a previous Ready stays on screen
    // during a reload and Loading appears only on the first load.
    val load by produceState<QueuesLoad>(QueuesLoad.Loading, archivedMode, loadKey) {
        value = try {
            QueuesLoad.Ready(
                parseQueues(api.practiceQueues(if (archivedMode) "archived" else null)),
                System.currentTimeMillis(),
            )
        } catch (e: CancellationException) {
            // CancellationException is an Exception too, so it must be rethrown before the generic
            // catch; otherwise an abandoned fetch would surface as Failed.
            throw e
        } catch (e: ApiException) {
            // 404 and 501 mean the server lacks the feature and show Unavailable. Every other API
            // code becomes Failed with a friendly message.
            if (e.code == 404 || e.code == 501) QueuesLoad.Unavailable
            else QueuesLoad.Failed(friendlyMsg(e))
        } catch (e: Exception) {
            QueuesLoad.Failed(friendlyMsg(e))
        }
        // Not reached when the fetch is cancelled, because that path rethrows.
        refreshing = false
    }
    // Also clears the indicator whenever a new non-Loading value is observed.
    LaunchedEffect(load) { if (load !is QueuesLoad.Loading) refreshing = false }
    // Null until the list is Ready, or when selectedId is not in the loaded queues.
    val selected = (load as? QueuesLoad.Ready)?.data?.queues?.firstOrNull { it.id == selectedId }
    DsTwoPane(
        hasDetail = selectedId != null,
        list = {
            PullToRefreshBox(
                refreshing,
                { refreshing = true; loadKey++; watchLater?.refresh() },
                Modifier.fillMaxSize(),
            ) {
                QueueListContent(
                    state = load,
                    live = archivedMode,
                    onLiveToggle = { selectedId = null; archivedMode = !archivedMode },
                    onRow = { id -> selectedId = id },
                    onRetry = { loadKey++ },
                )
            }
        },
        detail = {
            val id = selectedId
            when {
                // With nothing selected the detail draws nothing, matching hasDetail = false.
                id == null -> Unit
                // Only a summary flagged isWatchLater opens the Watch later pane. Once the list has
                // loaded, every other id, including one with no summary, opens SessionPane.
                load is QueuesLoad.Loading -> Unit
                selected?.isWatchLater == true -> WatchLaterPane(api, { selectedId = null }, onPlay)
                else -> SessionPane(api, id, selected, { selectedId = null }, onPlay)
            }
        },
    )
}

@Composable
fun SessionContent(
    session: PracticeSession,
    title: String,
    canAct: Boolean,
    recovering: Boolean,
    onOpen: (String) -> Unit,
    onRecover: (Int) -> Unit,
    onBack: () -> Unit,
) {
    val margin = Ds.layout.margin()
    // The current index comes from SessionLogic.currentIndex and is passed to every group.
    val idx = SessionLogic.currentIndex(session)
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = Ds.space.m),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        item(key = "head") { SessionContentLambda1(margin, session, title)(this) }
        if (canAct && session.queue.isNotEmpty()) {
            // The callback in the onBack slot is ignored while recovering is true. SessionPane
            // passes its skip action there.
            item(key = "skip") { SessionContentLambda2({ if (!recovering) onBack() }, margin, recovering)(this) }
        }
        if (session.queue.isEmpty()) {
            item(key = "empty") { DsEmptyState("This queue is empty") }
        } else {
            // withIndex runs before chunking, so each row keeps its real queue position for
            // practiceJump; the rows go in inset groups of ten.
            val indexed = session.queue.withIndex().toList().chunked(10)
            // Group keys run q0, q1 and so on, and gi indexes into indexed.
            items(indexed.size, key = { "q$it" }) { gi ->
                SessionContentLambda4(indexed, idx, session, onOpen, canAct, onRecover, recovering)(this, gi)
            }
        }
    }
}

/**
 * State and busy are remembered per id, so opening another queue starts from Loading. A
 * non-archived queue first calls practiceOpen and uses its session when SessionLogic.afterAction
 * yields one; an archived queue only fetches.
 */
@Composable
private fun SessionPane(
    api: Api,
    id: String,
    summary: QueueSummary?,
    onBack: () -> Unit,
    onOpen: (String) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val say = LocalDsSnackbar.current
    var state by remember(id) { mutableStateOf<SessionLoad>(SessionLoad.Loading) }
    var busy by remember(id) { mutableStateOf(false) }
    val archived = summary?.archived == true

    suspend fun fetchSession(): SessionLoad {
        // A reply that parseSession cannot read becomes an ApiException with code 0, which is not
        // 404 or 501 and so shows as Failed.
        val session = parseSession(api.practiceSession(id)) ?: throw ApiException("Unexpected response", 0)
        return SessionLoad.Ready(session)
    }

    // Runs one session action; a reply without a session falls back to a fresh fetch.
    fun act(block: suspend () -> JsonElement) {
        // A second action is dropped while one is in flight. Because busy is Compose state, it
        // also reaches SessionContent as recovering.
        if (busy) return
        busy = true
        scope.launch {
            try {
                // The action's reply goes through SessionLogic.afterAction. A null result triggers
                // a full fetchSession.
                val session = SessionLogic.afterAction(block())
                state = if (session != null) SessionLoad.Ready(session) else fetchSession()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // On failure the shown session is kept and only a snackbar message appears.
                say.say(friendlyMsg(e))
            }
            busy = false
        }
    }

    LaunchedEffect(id) {
        state = try {
            if (archived) fetchSession() else {
                val result = try {
                    SessionLogic.afterAction(api.practiceOpen(id))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: ApiException) {
                    // From practiceOpen, only 404 and 501 escape, so the outer catch marks the
                    // session Unavailable. Any other API error, such as a 500, yields null and
                    // falls back to fetchSession. Non-API exceptions reach the outer catch and
                    // become Failed.
                    if (e.code == 404 || e.code == 501) throw e
                    null
                }
                result?.let { SessionLoad.Ready(it) } ?: fetchSession()
            }
        } catch (e: ApiException) {
            if (e.code == 404 || e.code == 501) SessionLoad.Unavailable
            else SessionLoad.Failed(friendlyMsg(e))
        } catch (e: CancellationException) { throw e }
        catch (e: Exception) { SessionLoad.Failed(friendlyMsg(e)) }
    }
    Column(Modifier.fillMaxSize()) {
        // The top bar uses the summary title or "Practice queue", never the session name. The
        // content title below prefers the session name and falls back the same way when it is
        // blank.
        val fallbackTitle = summary?.let(::queueTitle) ?: "Practice queue"
        DsTopBar(title = fallbackTitle, onBack = onBack)
        when (val current = state) {
            SessionLoad.Loading -> DsShimmer(Modifier.padding(Ds.layout.margin()), lines = 5, height = Ds.space.xl)
            SessionLoad.Unavailable -> DsEmptyState(
                "Not available on your server yet",
                body = "This queue can't be opened from the app right now.",
            )
            is SessionLoad.Failed -> DsError(current.message, onRetry = {
                state = SessionLoad.Loading
                scope.launch {
                    // Retry calls only fetchSession and skips practiceOpen. Every error here,
                    // including 404, becomes Failed rather than Unavailable.
                    state = try {
                        fetchSession()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        SessionLoad.Failed(friendlyMsg(e))
                    }
                }
            })
            is SessionLoad.Ready -> {
                val session = current.session
                val title = session.name.ifBlank { summary?.let(::queueTitle) ?: "Practice queue" }
                // Acting is allowed only when neither the summary nor the session is archived. The
                // index callback calls practiceJump and the onBack slot calls practiceSkip, both
                // through act.
                SessionContent(
                    session,
                    title,
                    !archived && !session.archived,
                    busy,
                    onOpen,
                    { index -> act { api.practiceJump(id, index) } },
                    { act { api.practiceSkip(id) } },
                )
            }
        }
    }
}

/**
 * Branches are checked in order: available false shows unavailable; available null with no rows
 * shows the error when there is one, else a shimmer; an empty list shows "Nothing saved yet";
 * otherwise rows appear. An error with rows present, or with available true, is not shown.
 */
@Composable
fun WatchLaterContent(
    rows: List<WatchItem>,
    available: Boolean?,
    loading: Boolean,
    error: String?,
    fetchedAt: Long,
    onOpen: (String) -> Unit,
    onRemove: (String) -> Unit,
    onRestore: (String) -> Unit,
    onRetry: () -> Unit,
) {
    val margin = Ds.layout.margin()
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = Ds.space.m),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        if (available == false) {
            item(key = "na") { DsEmptyState("Watch later isn't available") }
        } else if (available == null && rows.isEmpty() && error != null) {
            item(key = "err") { DsError(error, onRetry = onRetry) }
        } else if (available == null && rows.isEmpty()) {
            item(key = "load") { DsShimmer(Modifier.padding(horizontal = margin), 5, Ds.space.xl) }
        } else if (rows.isEmpty()) {
            item(key = "empty") {
                DsEmptyState("Nothing saved yet", icon = DsPhosphor.BookmarkSimple.regular)
            }
        } else {
            val shown = rows.take(40)
            // Shows at most 40 rows, keyed by position rather than slug, so removing a row shifts
            // the keys of the rows after it.
            items(shown.size, key = { "w$it" }) { i ->
                val row = shown[i]
                DsGroupRow(
                    title = row.title,
                    subtitle = row.slug,
                    trailing = { WatchLaterBookmark(true, onToggle = { onRemove(row.slug) }) },
                    onClick = { onOpen(row.slug) },
                )
            }
            // The freshness line appears only after a fetch time has been recorded.
            if (fetchedAt > 0L) {
                item(key = "fresh") { WatchLaterFreshness(fetchedAt, margin, loading)(this) }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun WatchLaterPane(
    api: Api,
    onBack: () -> Unit,
    onOpen: (String) -> Unit,
) {
    val controller = LocalWatchLater.current
    val say = LocalDsSnackbar.current
    val view = LocalView.current
    // Refreshes when the pane opens, and again if the controller changes.
    LaunchedEffect(controller) { controller?.refresh() }
    Column(Modifier.fillMaxSize()) {
        DsTopBar("Watch later", onBack = onBack)
        if (controller == null) {
            DsEmptyState(
                "Watch later isn't available",
                body = "Sign in with your API token in Settings.",
                icon = DsPhosphor.BookmarkSimple.regular,
            )
            // Returns from the whole composable, so nothing follows the empty state.
            return
        }
        // The indicator shows only while loading with rows already present. A first load with no
        // rows shows the shimmer instead.
        PullToRefreshBox(
            controller.loading && controller.rows.isNotEmpty(),
            { controller.refresh() },
            Modifier.weight(1f).fillMaxWidth(),
        ) {
            // Removing goes through onRemoveWithUndo, which calls set(slug, false) at once and
            // set(slug, true) from the undo action. The restore callback also calls set(slug,
            // true).
            WatchLaterContent(
                controller.rows,
                controller.available,
                controller.loading,
                controller.error,
                controller.updatedAt,
                onOpen,
                { slug ->
                    onRemoveWithUndo(
                        slug,
                        say,
                        view,
                        { controller.set(it, false, say, view) },
                        { controller.set(it, true, say, view) },
                    )
                },
                { slug -> controller.set(slug, true, say, view) },
                { controller.refresh() },
            )
        }
    }
}
