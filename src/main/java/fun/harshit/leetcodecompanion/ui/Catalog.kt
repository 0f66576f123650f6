package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.DsListRow
import `fun`.harshit.core.ds.DsSheet
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CancellationException
import java.net.URLEncoder

/**
 * The Practice Find page: the catalog of every site, or the LeetCode search with its company and
 * recency filters. Both are searched and filtered by the server.
 */
@Composable
fun SearchPage(api: Api, onOpen: (String) -> Unit) {
    var leetCode by rememberSaveable { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        DsChipRow(Modifier.padding(horizontal = Ds.space.l, vertical = Ds.space.xs)) {
            DsChip("Every site", !leetCode, { leetCode = false })
            DsChip("LeetCode companies", leetCode, { leetCode = true })
        }
        Box(Modifier.weight(1f)) { if (leetCode) LeetCodeSearchPage(api, onOpen) else CatalogPane(api, onOpen) }
    }
}

/**
 * The catalog pane: the filter blocks, one page of problems at a time and the practice button for
 * the results. Any filter change starts a new controller, so paging begins again at page 1.
 */
@Composable
internal fun CatalogPane(api: Api, onOpen: (String) -> Unit) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val snack = LocalDsSnackbar.current
    var filter by remember { mutableStateOf(CatalogFilter()) }
    var moreOpen by rememberSaveable { mutableStateOf(false) }
    var similar by remember { mutableStateOf<CatalogProblem?>(null) }
    val pStatus = remember { mutableStateOf<Status?>(null) }
    val sites by produceState(emptyList<SiteEntry>(), api) {
        value = try { parseSiteEntries(api.libraryPlatforms(), null) } catch (e: CancellationException) { throw e } catch (_: Exception) { emptyList() }
    }
    val controller = remember(filter) { CatalogController(scope, filter) { qs -> api.fetch("/actions/catalog?$qs") } }
    val practice = remember(controller) { CatalogSearch19(controller, api, pStatus) }
    Column(Modifier.fillMaxSize()) {
        CatalogContentBody(
            filter,
            { filter = filter.copy(q = it) },
            { filter = filter.copy(platforms = emptySet()) },
            sites,
            { s -> filter = filter.copy(platforms = if (s.id in filter.platforms) filter.platforms - s.id else filter.platforms + s.id) },
            { d -> filter = filter.copy(difficulty = if (d in filter.difficulty) filter.difficulty - d else filter.difficulty + d) },
            // A second tap on the chosen status, or "Any status" (empty), clears it.
            { st -> filter = filter.copy(status = st.takeIf { it.isNotEmpty() && it != filter.status }) },
            moreOpen,
            { moreOpen = !moreOpen },
            { filter = CatalogFilter() },
            { filter = filter.copy(tag = it) },
            { filter = filter.copy(company = it) },
            controller.total,
            controller.loading,
            // The block is called through its own invoke: a class passed as a composable lambda value is not.
            { practice() },
            controller.items,
            { onOpen(it.slug) },
            { openProblem(context, snack, it) },
            { shareProblem(context, snack, it) },
            { similar = it },
            { controller.more() },
            controller.error,
            { controller.retry() },
            controller.done,
        )(this)
    }
    similar?.let { p -> SimilarSheet(api, p.slug, p.platform, { similar = null }, { similar = null; onOpen(it) }) }
}

/** Opens the problem on its own site. */
internal fun openProblem(context: Context, snack: DsSnack, p: CatalogProblem) {
    val url = p.url ?: PlatformCatalog.link(p.slug)
    if (url == null) snack.say("No link for this problem.") else openUrl(context, url, snack)
}

/** Copies the problem's link. */
internal fun shareProblem(context: Context, snack: DsSnack, p: CatalogProblem) {
    val url = p.url ?: PlatformCatalog.link(p.slug)
    if (url == null) snack.say("No link for this problem.") else { copy(context, url); snack.say("Link copied") }
}

/** Problems like [slug], in a sheet; tapping one opens it. */
@Composable
internal fun SimilarSheet(api: Api, slug: String, platform: String, onDismiss: () -> Unit, onOpen: (String) -> Unit) {
    val list by produceState<List<SimilarProblem>?>(null, slug) {
        value = try {
            parseSimilar(api.fetch("/actions/problem/${URLEncoder.encode(slug, "UTF-8")}/similar"))
        } catch (e: CancellationException) { throw e } catch (_: Exception) { emptyList() }
    }
    DsSheet(onDismiss) {
        SectionTitle("Similar on ${Sites.name(platform)}")
        val rows = list
        when {
            rows == null -> DsShimmer(rows = 3, height = Ds.space.xl)
            rows.isEmpty() -> Text("No similar problems found.", color = textLo, style = Ds.type.body)
            else -> rows.forEach { s ->
                DsListRow(
                    title = s.title,
                    subtitle = listOfNotNull(s.difficulty, s.similarity?.let { "${Math.round(it * 100)}% alike" }).joinToString(" · "),
                    onClick = { onOpen(s.slug) },
                )
            }
        }
    }
}

@Composable
internal fun searchBlock(filter: CatalogFilter, onQuery: (String) -> Unit, modifier: Modifier = Modifier) =
    Box(modifier) { CatalogSearchContent(filter, onQuery) }

@Composable
internal fun sitesBlock(
    filter: CatalogFilter,
    onClearPlatforms: () -> Unit,
    sites: List<SiteEntry>,
    onTogglePlatform: (SiteEntry) -> Unit,
    modifier: Modifier = Modifier,
) = Box(modifier) {
    CatalogPlatformChips(filter, sites, { id -> sites.firstOrNull { it.id == id }?.let(onTogglePlatform) }, onClearPlatforms)
}

@Composable
internal fun difficultyBlock(filter: CatalogFilter, onToggleDifficulty: (String) -> Unit, modifier: Modifier = Modifier) =
    Box(modifier) { CatalogDifficultyChips(filter, onToggleDifficulty) }

/** "Any status" reaches [onStatus] as an empty string. */
@Composable
internal fun statusBlock(filter: CatalogFilter, onStatus: (String) -> Unit, modifier: Modifier = Modifier) =
    Box(modifier) { CatalogStatusChips(filter) { onStatus(it ?: "") } }

@Composable
internal fun moreButton(moreOpen: Boolean, onMore: () -> Unit, filter: CatalogFilter, onReset: () -> Unit, modifier: Modifier = Modifier) =
    Box(modifier) { CatalogFilterActions(filter, moreOpen, onMore, onReset) }

@Composable
internal fun footBlock(
    items: List<CatalogProblem>,
    filter: CatalogFilter,
    onLoadMore: () -> Unit,
    error: String?,
    onRetry: () -> Unit,
    loading: Boolean,
    done: Boolean,
    onReset: () -> Unit,
    modifier: Modifier = Modifier,
) = Box(modifier) { CatalogResultsContent(items, filter, loading, done, error, onReset, onRetry, onLoadMore) }

/** One catalog problem: done mark, title, difficulty and rating, site badge and bookmark, actions. */
@Composable
internal fun CatalogRow(
    p: CatalogProblem,
    onOpen: (CatalogProblem) -> Unit,
    onOpenSite: (CatalogProblem) -> Unit,
    onCopyLink: (CatalogProblem) -> Unit,
    onSimilar: (CatalogProblem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        DsListRow(
            title = p.title,
            subtitle = listOfNotNull(p.difficulty, p.rating?.let { "rating $it" }, p.tags.take(3).joinToString(", ").ifEmpty { null })
                .joinToString(" · "),
            onClick = { onOpen(p) },
            leading = { CatalogRowDoneMark(p).invoke() },
            trailing = { CatalogRowTrailing(p).invoke() },
        )
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
            DsButton("Open on site", { onOpenSite(p) }, style = DsButtonStyle.Ghost)
            DsButton("Copy link", { onCopyLink(p) }, style = DsButtonStyle.Ghost)
            DsButton("Similar", { onSimilar(p) }, style = DsButtonStyle.Ghost)
        }
    }
}
