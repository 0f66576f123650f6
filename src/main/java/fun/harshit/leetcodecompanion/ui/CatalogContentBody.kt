/*
 * Builds the scrolling body of the problem catalog as one LazyColumn. The items are, in order: the
 * filter controls, an optional panel of extra fields, a result count, an optional practice slot,
 * one row per problem, and a footer. The constructor values go straight into these blocks, and the
 * code here never changes them. invoke remembers the list-building lambda against every one of
 * those values, so it is rebuilt only when one of them changes.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.dsItem
import `fun`.harshit.core.ds.violet

/**
 * Each constructor value is either read once by a block or passed through to a block as a
 * callback.
 */
internal class CatalogContentBody(
    private val filter: CatalogFilter,
    private val onQuery: (String) -> Unit,
    private val onClearPlatforms: () -> Unit,
    private val sites: List<SiteEntry>,
    private val onTogglePlatform: (SiteEntry) -> Unit,
    private val onToggleDifficulty: (String) -> Unit,
    private val onStatus: (String) -> Unit,
    private val moreOpen: Boolean,
    private val onMore: () -> Unit,
    private val onReset: () -> Unit,
    private val onTag: (String) -> Unit,
    private val onCompany: (String) -> Unit,
    private val total: Int?,
    private val loading: Boolean,
    private val practice: (@Composable () -> Unit)?,
    private val items: List<CatalogProblem>,
    private val onOpen: (CatalogProblem) -> Unit,
    private val onOpenSite: (CatalogProblem) -> Unit,
    private val onCopyLink: (CatalogProblem) -> Unit,
    private val onSimilar: (CatalogProblem) -> Unit,
    private val onLoadMore: () -> Unit,
    private val error: String?,
    private val onRetry: () -> Unit,
    private val done: Boolean
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The key list names all 24 constructor values. If any of them differs, a new lambda is
        // created; otherwise LazyColumn gets the same lambda instance back.
        val content: LazyListScope.() -> Unit = remember(
            filter, onQuery, onClearPlatforms, sites, onTogglePlatform,
            onToggleDifficulty, onStatus, moreOpen, onMore, onReset, onTag,
            onCompany, total, loading, practice, items, onOpen, onOpenSite,
            onCopyLink, onSimilar, onLoadMore, error, onRetry, done
        ) {
            {
                // The outer braces are the remember calculation and the inner braces are the
                // lambda it returns. Inside that lambda, this is the LazyListScope, and buildItems
                // receives it as s.
                buildItems(
                    moreOpen, practice, items, filter, onQuery, onClearPlatforms, sites,
                    onTogglePlatform, onToggleDifficulty, onStatus, onMore, onReset,
                    onTag, onCompany, total, loading, onOpen, onOpenSite, onCopyLink,
                    onSimilar, onLoadMore, error, onRetry, done, this
                )
            }
        }
        // Items are spaced by Ds.space.m, and the padding around the list comes from
        // listPadding().
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = listPadding(),
            verticalArrangement = Arrangement.spacedBy(Ds.space.m),
            content = content
        )
    }

    private fun buildItems(
        moreOpen: Boolean,
        practice: (@Composable () -> Unit)?,
        items: List<CatalogProblem>,
        filter: CatalogFilter,
        onQuery: (String) -> Unit,
        onClearPlatforms: () -> Unit,
        sites: List<SiteEntry>,
        onTogglePlatform: (SiteEntry) -> Unit,
        onToggleDifficulty: (String) -> Unit,
        onStatus: (String) -> Unit,
        onMore: () -> Unit,
        onReset: () -> Unit,
        onTag: (String) -> Unit,
        onCompany: (String) -> Unit,
        total: Int?,
        loading: Boolean,
        onOpen: (CatalogProblem) -> Unit,
        onOpenSite: (CatalogProblem) -> Unit,
        onCopyLink: (CatalogProblem) -> Unit,
        onSimilar: (CatalogProblem) -> Unit,
        onLoadMore: () -> Unit,
        error: String?,
        onRetry: () -> Unit,
        done: Boolean,
        s: LazyListScope
    ) {
        // The string keys are fixed, so each block keeps its identity as items are added or
        // removed around it.
        s.item(key = "q") { searchBlock(filter, onQuery, modifier = dsItem()) }
        s.item(key = "sites") { sitesBlock(filter, onClearPlatforms, sites, onTogglePlatform, modifier = dsItem()) }
        s.item(key = "diff") { difficultyBlock(filter, onToggleDifficulty, modifier = dsItem()) }
        s.item(key = "status") { statusBlock(filter, onStatus, modifier = dsItem()) }
        s.item(key = "morebtn") { moreButton(moreOpen, onMore, filter, onReset, modifier = dsItem()) }
        // The Topic and Company fields exist only while moreOpen is true. Closing the panel
        // removes the "more" item entirely rather than hiding it.
        if (moreOpen) s.item(key = "more") {
            Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
                // Shows filter.tag and sends each edit to onTag. The Company field below works the
                // same way with filter.company and onCompany.
                DsField(
                    filter.tag, onTag, Modifier.fillMaxWidth(), "Topic",
                    "e.g. graph, dp, two pointers",
                    singleLine = true
                )
                DsField(
                    filter.company, onCompany, Modifier.fillMaxWidth(), "Company",
                    "e.g. google", singleLine = true
                )
            }
        }
        s.item(key = "count") {
            Text(
                text = when {
                    // A known total wins even while loading. For example, a total of 42 with
                    // exactly one platform selected reads "42 problems on " followed by the name
                    // from Sites.name. With zero or several platforms selected, it reads just "42
                    // problems".
                    total != null -> "$total problems" + if (filter.platforms.size == 1) {
                        " on ${Sites.name(filter.platforms.first(), PlatformCatalog.map[filter.platforms.first()]?.name)}"
                    } else ""

                    // "Searching" appears only when the total is still null. Otherwise the text is
                    // empty, but the item itself stays in the list.
                    loading -> "Searching"
                    else -> ""
                },
                style = Ds.type.heading, color = violet
            )
        }
        // The practice slot is added only when it is supplied and there is at least one problem
        // row.
        if (practice != null && items.isNotEmpty()) s.item(key = "practice") {
            practice()
        }
        // Each row is keyed by itemKey, so existing rows keep their identity when more problems
        // are appended.
        s.items(items, key = { itemKey(it) }) { p ->
            CatalogRow(
                p, onOpen, onOpenSite, onCopyLink, onSimilar, modifier = dsItem()
            )
        }
        // The footer is always the last item, whether or not the list is empty.
        s.item(key = "foot") {
            footBlock(
                items, filter, onLoadMore, error, onRetry, loading, done, onReset,
                modifier = dsItem()
            )
        }
    }

    internal companion object {
        /**
         * The key is "c" followed by the uid; for example, uid 17 gives "c17".
         */
        internal fun itemKey(p: CatalogProblem) = "c${p.uid}"
    }
}
