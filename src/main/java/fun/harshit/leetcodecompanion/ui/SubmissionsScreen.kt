package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.DsError
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.down
import `fun`.harshit.core.ds.info
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.warn
import `fun`.harshit.leetcodecompanion.data.Api

/**
 * The submission history: filter chips over a paged list; a tapped submission opens its detail,
 * and Back returns to the list with the filters kept.
 */
@Composable
internal fun SubmissionsScreen(api: Api, onOpen: (String) -> Unit) {
    val siteState = rememberSaveable { mutableStateOf<String?>(null) }
    val kindState = rememberSaveable { mutableStateOf(VerdictKind.All.name) }
    val pickedState = rememberSaveable { mutableStateOf("") }
    val samplesState = rememberSaveable { mutableStateOf(false) }
    val selState = rememberSaveable { mutableStateOf<String?>(null) }
    val filter = SubmissionFilter(
        siteState.value,
        VerdictKind.valueOf(kindState.value),
        pickedState.value.split("|").filter { it.isNotBlank() },
        samplesState.value,
    )
    val scope = rememberCoroutineScope()
    // A new filter starts a new listing from the first page.
    val controller = remember(filter) {
        SubmissionsController(scope, filter) { q -> api.fetch("/actions/submission-history?$q") }
    }
    LaunchedEffect(controller) { controller.more() }
    // Sites and verdicts seen so far stay offered as chips when a filter hides their rows.
    val seenSites = remember { mutableStateOf(emptyList<String>()) }
    val seenVerdicts = remember { mutableStateOf(emptyList<String>()) }
    seenSites.value = (seenSites.value + SubmissionLogic.sitesPresent(controller.rows)).distinct()
    seenVerdicts.value = (seenVerdicts.value + SubmissionLogic.verdictChoices(controller.rows)).distinct()
    val shown = SubmissionLogic.filter(controller.rows, filter)
    val selected = controller.rows.firstOrNull { it.id == selState.value }
    if (selected != null) {
        SubmissionDetailOrEmpty(selected, api, selState, onOpen)
    } else {
        SubmissionsListPane(
            shown, filter, siteState, kindState, pickedState, samplesState, selState, controller,
            seenSites, seenVerdicts,
        )
    }
}

/** The list pane: site and verdict chips, the rows, and the paging footer. */
@Composable
internal fun SubmissionsContent(
    shown: List<SubmissionRow>,
    seenSites: List<String>,
    seenVerdicts: List<String>,
    filter: SubmissionFilter,
    onFilter: (SubmissionFilter) -> Unit,
    sel: String?,
    onSelect: (SubmissionRow) -> Unit,
    loading: Boolean,
    done: Boolean,
    error: String?,
    onMore: () -> Unit,
    onRetry: () -> Unit,
    nowMs: Long,
    stats: List<SubmissionSiteStat>,
    loaded: Int,
) {
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = listPadding(),
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
    ) {
        item(key = "filters") {
            DsChipRow {
                SubmissionSiteChips(filter, onFilter, seenSites)(this)
            }
            DsChipRow {
                VerdictKind.entries.filter { it != VerdictKind.Picked || seenVerdicts.isNotEmpty() }.forEach { k ->
                    DsChip(k.name, selected = filter.kind == k, onClick = { onFilter(filter.copy(kind = k)) })
                }
                DsChip("Sample runs", selected = filter.samples, onClick = { onFilter(filter.copy(samples = !filter.samples)) })
            }
            val total = stats.sumOf { it.submissions }
            Text(
                if (total > 0) "$loaded of $total submissions loaded" else "$loaded submissions loaded",
                style = Ds.type.caption, color = textLo,
            )
        }
        if (shown.isEmpty() && done && error == null) {
            item(key = "empty") { EmptyHint("No submissions match these filters.") }
        }
        items(shown.size, key = { "s" + shown[it].id }) { i ->
            val row = shown[i]
            StatMiniRow(
                title = row.title,
                sub = row.verdict,
                right = listOfNotNull(row.lang, row.atMs?.let { agoShort(nowMs - it) }).joinToString(" · ").ifBlank { null },
                onClick = { onSelect(row) },
                site = row.platform,
            )
        }
        item(key = "footer") {
            when {
                error != null -> DsError(error, onRetry = onRetry)
                loading && shown.isEmpty() -> DsShimmer(lines = 4)
                loading -> DsShimmer(lines = 1)
                !done -> {
                    // Reaching the end of the list asks for the next page.
                    LaunchedEffect(loaded) { onMore() }
                }
            }
        }
    }
}

/** A short age: "now", "5 min", "3 h", "2 d". */
internal fun agoShort(ms: Long): String = when {
    ms < 60_000 -> "now"
    ms < 3_600_000 -> "${ms / 60_000} min"
    ms < 86_400_000 -> "${ms / 3_600_000} h"
    else -> "${ms / 86_400_000} d"
}

/** One submission: its verdict header, the run figures, the code, and a button that opens the problem. */
@Composable
internal fun SubmissionDetail(api: Api, row: SubmissionRow, onClose: () -> Unit, onOpen: (String) -> Unit) {
    val sample = SubmissionLogic.isSampleRun(row.via)
    val tone = SubmissionLogic.tone(row.verdict, row.accepted)
    val clip = LocalClipboardManager.current
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = listPadding(),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        item(key = "head") { SubmissionDetailSection(row, sample, onClose, tone)(this) }
        item(key = "figures") {
            FactsCard(
                listOfNotNull(
                    row.runtime?.let { "Runtime" to it },
                    row.memory?.let { "Memory" to it },
                    row.passed?.let { p -> "Tests passed" to "$p/${row.total ?: "-"}" },
                    row.lang?.let { "Language" to it },
                    SubmissionLogic.viaLabel(row.via)?.let { "Source" to it },
                ),
            )(this)
        }
        item(key = "code") { CodeCard(row.code, row) { row.code?.let { clip.setText(AnnotatedString(it)) } }(this) }
        row.slug?.let { slug ->
            item(key = "open") { OpenProblemButton { onOpen(slug) }(this) }
        }
    }
}

/** The colour of a verdict of this tone. */
internal fun toneColor(tone: Tone): Color = when (tone) {
    Tone.Ok -> up
    Tone.Bad -> down
    Tone.Warn -> warn
    Tone.Info -> info
    Tone.Neutral -> textLo
}

/** The icon beside a verdict of this tone. */
internal fun toneIcon(tone: Tone): ImageVector = when (tone) {
    Tone.Ok -> DsIcons.check
    Tone.Bad -> DsIcons.close
    Tone.Warn -> DsIcons.warning
    Tone.Info, Tone.Neutral -> DsIcons.info
}
