/*
 * Shows the saved alerts from InboxStore as a day-grouped list and, for the picked alert, its
 * details and actions. The list is re-read from the store whenever the store's shared version
 * counter or the screen's own refresh counter changes; the rows are then sorted newest-first and
 * given day headers. The picked alert is tracked by its timestamp in selTs, and a question opened
 * from it by detailSlug. Both are saveable states that the delete helper, the menu actions and the
 * list rows share. On wide windows the pick fills the right-hand pane; on narrow ones a question
 * opens through onOpen, or the alert opens in a bottom sheet. The helpers below it map alert kinds
 * to labels and colours, build day labels, pull a slug out of a problem link, and send view or
 * share intents that report failure in the snackbar.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsMenuItem
import `fun`.harshit.core.ds.DsContextMenuState
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCentered
import `fun`.harshit.core.ds.DsDialog
import `fun`.harshit.core.ds.DsListRow
import `fun`.harshit.core.ds.DsSheet
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.DsSubhead
import `fun`.harshit.core.ds.DsTopBar
import `fun`.harshit.core.ds.DsTwoPane
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.core.ds.diffColor
import `fun`.harshit.core.ds.dsPredictiveBack
import `fun`.harshit.core.ds.info
import `fun`.harshit.core.ds.rememberDsWindow
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.violet
import `fun`.harshit.core.ds.warn
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.InboxItem
import `fun`.harshit.leetcodecompanion.data.InboxStore
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

// ───────────────────────── Inbox ─────────────────────────

/**
 * The saved alerts.
 *
 * Layout:
 *  • Phone or folded: a single list grouped by day.
 *  • Tablet/unfolded (>= 600dp): two panes side by side — the list on the
 *    left and the full detail + actions for the selected item on the right.
 */
@Composable
fun InboxScreen(api: Api, onOpen: (slug: String, company: String?) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snack = LocalDsSnackbar.current
    // The store object is created once and kept across recompositions; only its contents are
    // re-read below.
    val store = remember { InboxStore(context) }
    var refresh by remember { mutableIntStateOf(0) }
    val version = InboxStore.version.intValue
    // Reading the store again needs a change in InboxStore.version or in the local refresh
    // counter. A plain recomposition reuses the cached list.
    val items = remember(version, refresh) { store.all() }

    // The 600dp breakpoint chooses between the two-pane layout and the single list with a sheet or
    // navigation.
    val wide = rememberDsWindow().widthDp >= 600            // tablet / unfolded
    var confirmClear by rememberSaveable { mutableStateOf(false) }
    // The timestamp serves as the alert's key. rememberSaveable keeps the pick through rotation
    // and process recreation, but edit mode on the line below is lost.
    val selTsState = rememberSaveable { mutableStateOf<Long?>(null) }
    var selTs by selTsState
    val detailSlugState = rememberSaveable { mutableStateOf<String?>(null) }
    var detailSlug by detailSlugState
    var editing by remember { mutableStateOf(false) }

    val timeFmt = remember { DateFormat.getTimeInstance(DateFormat.SHORT) }

    // Mark them seen when the screen stops or goes away.
    val lastSeen = remember { store.lastSeen }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Seen is recorded at ON_STOP and again on dispose. This covers both going to the background
    // and leaving the screen; removing the observer first stops it firing after disposal.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) store.markSeen()
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
            store.markSeen()
        }
    }

    // Group rows as they appear in the list: items are sorted newest-first, so the
    // first item of each day owns the header.
    val rows = remember(items) {
        // The day is fixed when the rows are built, so the headers only move past midnight when
        // items changes (a refresh on resume does that).
        val today = LocalDate.now()
        val out = mutableListOf<InboxRow>()
        var lastBucket: String? = null
        // A header is added only when the label differs from the previous row's label. For
        // example, two alerts today and one yesterday become Header Today, Entry, Entry, Header
        // Yesterday, Entry.
        for (it in items.sortedByDescending { it.ts }) {
            val bucket = dayLabel(it.ts, today)
            if (bucket != lastBucket) { out += InboxRow.Header(bucket); lastBucket = bucket }
            out += InboxRow.Entry(it)
        }
        out
    }

    // This is null when nothing is picked, or when the picked timestamp is no longer in the
    // current items.
    val openSelected = selTs?.let { ts -> items.find { it.ts == ts } }

    // The refresh bump makes the store be re-read. On a narrow screen the pick is dropped so the
    // sheet does not reopen on its own.
    OnResume {
        refresh++
        if (!wide) selTs = null
    }

    // Keep the right-hand detail pane in sync if its item vanished (e.g. deleted
    // just now, or the inbox is now empty).
    LaunchedEffect(items, selTs) {
        // Both values are cleared together, so the pane never keeps showing a question whose alert
        // is gone.
        if (selTs != null && items.none { it.ts == selTs }) {
            selTs = null; detailSlug = null
        }
    }

    // The State holders are passed rather than their values, so the shared helper can clear the
    // pick itself.
    fun delete(item: InboxItem) = delete(store, selTsState, detailSlugState, item)

    // Wide: show it in the detail pane. Phone: open its question, or the sheet.
    fun tap(item: InboxItem) {
        // The slug comes from the item itself or from its /problems/ link; null means there is no
        // question to open.
        val slug = slugOf(item)
        // A wide pick resets detailSlug, so the pane shows the alert's actions and not a question
        // opened from an earlier pick.
        if (wide) {
            selTs = item.ts
            detailSlug = null
        } else if (slug != null) {
            // On a phone, an alert with a question goes straight to that question.
            onOpen(slug, item.company)
        } else {
            // On a phone, an alert with no slug is shown in the bottom sheet through openSelected.
            selTs = item.ts
        }
    }

    // The list content is a lambda, so DsTwoPane decides where it is placed.
    val list: @Composable () -> Unit = {
        val listState = rememberLazyListState()
        Column(Modifier.fillMaxSize()) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = Ds.space.l),
                horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "Inbox",
                    modifier = Modifier.weight(1f).clickable {
                        // Tapping the title scrolls back to the first row.
                        scope.launch { listState.animateScrollToItem(0) }
                    },
                    style = Ds.type.title,
                )
                // Edit and Clear appear only when there is something to act on.
                if (items.isNotEmpty()) {
                    DsButton(if (editing) "Done" else "Edit", onClick = { editing = !editing }, style = DsButtonStyle.Ghost)
                    DsButton("Clear", onClick = { confirmClear = true }, style = DsButtonStyle.Ghost)
                }
            }
            // rows is empty exactly when items is empty, since each item adds at least one entry.
            if (rows.isEmpty()) {
                Text(
                    "Nothing here yet.",
                    modifier = Modifier.padding(Ds.space.l),
                    color = textLo,
                    style = Ds.type.body,
                )
            }
            LazyColumn(Modifier.fillMaxSize(), state = listState) {
                rows.forEach { row ->
                    item {
                        when (row) {
                            is InboxRow.Header -> DsSubhead(row.label)
                            is InboxRow.Entry -> {
                                val entry = row.item
                                // lastSeen was read once when the screen was first composed.
                                // Alerts that were new on arrival stay marked unread for the whole
                                // visit, even after markSeen runs.
                                val unread = entry.ts > lastSeen
                                // A menu state is remembered for each list slot, so every row has
                                // its own context menu.
                                val menuState = remember { DsContextMenuState() }
                                val menu = listOf(
                                    DsMenuItem("Open", ItemTap(entry, wide, onOpen, selTsState, detailSlugState)),
                                    DsMenuItem("Delete", DeleteAction(entry, snack, store, selTsState, detailSlugState), danger = true),
                                )
                                // InboxListItem returns composable content, which is invoked at
                                // once with the trailing ().
                                InboxListItem(
                                    menuState, wide, selTsState, detailSlugState, onOpen, entry, slugOf(entry),
                                    selTs == entry.ts, menu, timeFmt, unread,
                                )()
                                // Edit mode adds a row of buttons under each entry.
                                if (editing) {
                                    Row(
                                        Modifier.fillMaxWidth().padding(horizontal = Ds.space.l),
                                        horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                                    ) {
                                        // Share is offered only when the alert has a link.
                                        entry.url?.let { u ->
                                            DsButton("Share", onClick = { share(context, u, snack) }, style = DsButtonStyle.Ghost)
                                        }
                                        // Removal bumps refresh so the list is re-read at once.
                                        // The snackbar's undo puts back just this entry and bumps
                                        // refresh again.
                                        DsButton(
                                            "Remove",
                                            onClick = {
                                                delete(entry)
                                                refresh++
                                                snack.undo("Alert removed") {
                                                    store.restoreAll(listOf(entry))
                                                    refresh++
                                                }
                                            },
                                            style = DsButtonStyle.Ghost,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // ── Right-hand detail pane (tablet) ──
    val detail: @Composable () -> Unit = {
        val slug = detailSlug
        when {
            // An opened question takes priority over the alert's actions. Its back action clears
            // only detailSlug, which returns the pane to the alert.
            slug != null -> QuestionDetail(api, slug, openSelected?.company) { detailSlug = null }
            openSelected != null -> Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Ds.space.l),
                verticalArrangement = Arrangement.spacedBy(Ds.space.s),
            ) {
                // Clearing selTs empties the pane; detailSlug is already null on this branch.
                DsButton("Close", onClick = { selTs = null }, style = DsButtonStyle.Ghost)
                // Choosing a question from the actions opens it inside the pane, not through
                // onOpen.
                AlertActions(api, openSelected, context) { detailSlug = it }
            }
            else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("Pick an alert to see it here.", color = textLo, style = Ds.type.body)
            }
        }
    }

    DsTwoPane(false, list, detail)

    // ── Bottom sheet with the full detail (tapping a row on a non-wide screen). ──
    if (!wide && openSelected != null) {
        // Dismissing the sheet clears the pick, which hides it.
        DsSheet(onDismiss = { selTs = null }) {
            // The pick is cleared before navigating, so the sheet is gone when the user comes
            // back.
            AlertActions(api, openSelected, context) { slug ->
                selTs = null
                onOpen(slug, openSelected.company)
            }
        }
    }

    // ── Clear-all confirmation ──
    if (confirmClear) {
        // The current items are captured here. The dialog text shows their count, and undo
        // restores that same list after store.clear().
        val all = items
        DsDialog(
            title = "Clear the Inbox?",
            onDismiss = { confirmClear = false },
            confirm = "Clear",
            onConfirm = {
                confirmClear = false
                store.clear()
                snack.undo("Inbox cleared") { store.restoreAll(all) }
            },
            text = "Removes all ${all.size} saved alerts from this phone. You can undo it for a few seconds.",
            destructive = true,
        )
    }
}

/** Removes [item] from the store; the detail pane closes when it showed that item. */
internal fun delete(store: InboxStore, selTs: MutableState<Long?>, detailSlug: MutableState<String?>, item: InboxItem) {
    // The store entry is removed by timestamp.
    store.remove(item.ts)
    // The pane is reset only when it was showing the deleted item; other picks stay.
    if (selTs.value == item.ts) { selTs.value = null; detailSlug.value = null }
}

// ── The full actions + content block for one alert (feedback comes from a
//    snackbar). ──
@Composable
internal fun AlertActions(api: Api, item: InboxItem, context: Context, onQuestion: (String) -> Unit) {
    // Results of the practise action are shown through this snackbar.
    val snack = LocalDsSnackbar.current
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        // Kind chip + title.
        Text(kindLabel(item.kind), color = kindColor(item.kind), style = Ds.type.caption)
        Text(item.title, style = Ds.type.title)
        // The body text is shown only for alerts with at most one question; with more, the
        // question list takes its place.
        if (item.text.isNotBlank() && item.questions.size <= 1) {
            Text(item.text, color = textLo, style = Ds.type.body)
        }
        if (item.questions.size > 1) {
            // The subhead gives the number of questions, e.g. "3 questions".
            DsSubhead("${item.questions.size} questions")
            // Each row hands its slug to onQuestion. The caller decides whether that opens the
            // pane or navigates.
            item.questions.forEach { q ->
                DsListRow(
                    title = q.title,
                    subtitle = q.difficulty,
                    leading = {
                        Box(Modifier.size(Ds.size.dot).background(diffColor(q.difficulty), Ds.shape.circle))
                    },
                    onClick = { onQuestion(q.slug) },
                    showChevron = true,
                )
            }

            // Practise what they asked.
            PracticeOnPcButton(
                api,
                Modifier.fillMaxWidth(),
                count = item.questions.size,
                variant = 2,
                pickSlugs = { item.questions.map { it.slug } },
                onDone = { msg -> snack.say(msg) },
            )
        }

        // Open / Share the link.
        val url = item.url
        if (url != null) {
            // Any URL without "leetcode.com" gets "Open link". Otherwise a "contest" kind gets the
            // contest label and every other kind gets "Open on LeetCode".
            val label = when {
                !url.contains("leetcode.com") -> "Open link"
                item.kind == "contest" -> "Open contest on LeetCode"
                else -> "Open on LeetCode"
            }
            DsButton(label, onClick = { open(context, url, snack) }, modifier = Modifier.fillMaxWidth(), style = DsButtonStyle.Tonal)
            DsButton("Share link", onClick = { share(context, url, snack) }, modifier = Modifier.fillMaxWidth(), style = DsButtonStyle.Ghost)
        }
    }
}

@Composable
fun QuestionDetail(api: Api, slug: String, company: String?, onBack: () -> Unit) {
    // The key is the slug, so switching to another question starts outside reader mode.
    val readingState = rememberSaveable(slug) { mutableStateOf(false) }
    var reading by readingState
    // While reading, the reader replaces the whole detail, and its close action switches back.
    if (reading) {
        ProblemReader(api, slug) { reading = false }
        return
    }
    // The predictive-back modifier is applied to the outer column below.
    val back = dsPredictiveBack(onBack = onBack)
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snack = LocalDsSnackbar.current
    // busy is shared by run and QuestionDetailMenu, so the top-bar actions and the menu actions
    // block each other.
    val busy = remember { mutableStateOf(false) }

    // One action at a time; the outcome is reported in the snackbar.
    fun run(what: String, okMsg: String, block: suspend () -> Unit) =
        questionDetailRun(scope, busy, snack, what, okMsg, block)

    Column(Modifier.fillMaxSize().then(back)) {
        // The title is built from the slug, and the shared link is the problem URL rebuilt from
        // that slug.
        DsTopBar(
            prettyTitle(slug),
            onBack = onBack,
            actions = {
                DsButton(
                    "Share",
                    onClick = { share(context, "https://leetcode.com/problems/$slug/", snack) },
                    style = DsButtonStyle.Ghost,
                )
                DsButton(
                    "Queue",
                    onClick = { run("queue it", "Queued") { api.queue(slug) } },
                    style = DsButtonStyle.Tonal,
                )
                QuestionDetailMenu(slug, scope, snack, api, context, busy)
            },
        )
        DsCentered(
            Modifier.verticalScroll(rememberScrollState())
                .padding(horizontal = Ds.space.l)
                .navigationBarsPadding()
        ) {
            // readingState is passed down so the body can switch this screen into reader mode.
            QuestionDetailBody(company, readingState, api, slug, snack)
        }
    }
}

/**
 * The day is taken in the device's time zone. For example, a timestamp from two days ago in the
 * current year gives a weekday-day-month label, and one from an earlier year gives day month year.
 */
private fun dayLabel(ts: Long, today: LocalDate): String {
    val date = Instant.ofEpochMilli(ts).atZone(ZoneId.systemDefault()).toLocalDate()
    return when {
        date == today -> "Today"
        date == today.minusDays(1) -> "Yesterday"
        // Weekday and month names follow the default locale.
        date.year == today.year -> date.format(DateTimeFormatter.ofPattern("EEEE d MMMM", Locale.getDefault()))
        else -> date.format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.getDefault()))
    }
}

/**
 * Any kind not listed here falls back to violet.
 */
internal fun kindColor(kind: String): Color = when (kind) {
    "contest" -> warn
    "daily" -> info
    "solved" -> up
    else -> violet
}

/**
 * Unknown kinds are labelled "ALERT".
 */
internal fun kindLabel(kind: String): String = when (kind) {
    "question" -> "INTERVIEW QUESTION"
    "solved" -> "SOLVED"
    "rule" -> "CUSTOM ALERT"
    "daily" -> "DAILY CHALLENGE"
    "contest" -> "CONTEST"
    else -> "ALERT"
}

/**
 * A VIEW intent opens the URL. startSafely gets the snackbar and the message for when nothing can
 * handle it.
 */
internal fun open(context: Context, url: String, snack: DsSnack) {
    context.startSafely(Intent(Intent.ACTION_VIEW, Uri.parse(url)), snack, "No browser found to open that link.")
}

// "two-sum" -> "Two Sum"
private fun prettyTitle(slug: String): String =
    slug.split('-').joinToString(" ") { it.replaceFirstChar { c -> c.uppercase() } }

/**
 * A plain-text SEND intent is wrapped in a chooser with no title; the same snackbar fallback
 * covers no share targets.
 */
internal fun share(context: Context, text: String, snack: DsSnack) {
    context.startSafely(
        Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
            null,
        ),
        snack,
        "Nothing on this phone can share that.",
    )
}

// The item's own slug, else the one in a /problems/<slug> link.
internal fun slugOf(it: InboxItem): String? =
    it.slug ?: it.url?.let { url -> Regex("/problems/([a-z0-9-]+)").find(url)?.groupValues?.get(1) }
