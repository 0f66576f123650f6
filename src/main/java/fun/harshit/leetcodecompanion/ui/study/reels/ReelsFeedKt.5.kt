package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier

import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.DsBadgeKind
import `fun`.harshit.core.ds.DsBanner
import `fun`.harshit.core.ds.DsBannerKind
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonVariant
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsCardVariant
import `fun`.harshit.core.ds.DsDetent
import `fun`.harshit.core.ds.DsDetentSheet
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsQueuedStrip
import `fun`.harshit.core.ds.DsText
import `fun`.harshit.core.ds.DsTwoPane
import `fun`.harshit.core.ds.LcIcon
import `fun`.harshit.core.ds.layout
import `fun`.harshit.core.ds.rememberDsWindow
import `fun`.harshit.leetcodecompanion.study.reels.ReelItem

/**
 * Hosts the reel pager with its top bar, status banners and the why, report, details and more
 * sheets. The default pager clamps the start page into the item range: index 7 with 5 items opens
 * page 4. With no items, coerceAtLeast(0) turns the upper bound from -1 into 0, so coerceIn gets a
 * valid range and the pager starts at page 0.
 */
@Composable
fun ReelsFeedContent(
    state: ReelsUiState,
    actions: ReelActions,
    videoContent: @Composable (ReelItem, Boolean, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    pagerState: PagerState = rememberPagerState(initialPage = state.index.coerceIn(0, (state.items.size - 1).coerceAtLeast(0))) { state.items.size },
    isWide: Boolean? = null,
    showDetails: Boolean = false
) {
    // An explicit isWide overrides the measured window; otherwise 600dp and wider counts as wide.
    val wide = isWide ?: (rememberDsWindow().widthDp >= 600)

    // Sheet flags use rememberSaveable so an open sheet stays open when the screen is recreated.
    var whySheet by rememberSaveable { mutableStateOf(false) }
    var reportSheet by rememberSaveable { mutableStateOf(false) }
    // showDetails only seeds the first value; later changes to the parameter do not reopen the
    // sheet.
    var detailsSheet by rememberSaveable { mutableStateOf(showDetails) }
    var moreMenu by rememberSaveable { mutableStateOf(false) }

    // Reports every settled page to onSelect, including the first page when collection starts, so
    // state.index follows swipes. This effect restarts only if a different pagerState is passed
    // in.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            actions.onSelect(page)
        }
    }
    // Keep the pager in step when the selected index changes from outside;
    // skip while a scroll is in progress.
    LaunchedEffect(state.index, state.items.size) {
        // Also keyed on items.size, so a selection made before items load is applied once they
        // arrive. When onSelect echoes a swipe back, currentPage already equals the index and no
        // scroll is issued.
        if (state.items.isNotEmpty() &&
            pagerState.currentPage != state.index &&
            !pagerState.isScrollInProgress
        ) {
            pagerState.scrollToPage(state.index)
        }
    }

    // Read once per composition; every sheet below is shown only while this is non-null, including
    // the preview details.
    val current = state.current

    Column(modifier.fillMaxSize()) {
        ReelsTopBar(
            state = state,
            actions = actions,
            onMoreClick = { moreMenu = true },
        )
        if (state.preview != null) {
            DsBanner(
                "Preview: not published",
                kind = DsBannerKind.Warning,
                modifier = Modifier.padding(horizontal = Ds.layout.margin, vertical = Ds.space.xs)
            )
        } else {
            // seen lines up with items by position. itemsLeft is the non-core remainder: 8 items
            // with coreCount 5 gives 3.
            ReelStepDots(
                coreCount = state.coreCount,
                itemsLeft = state.items.size - state.coreCount,
                doneCount = state.doneCount,
                currentIndex = state.index,
                seen = state.items.map { it.id in state.doneIds },
                modifier = Modifier.padding(horizontal = Ds.layout.margin),
            )
        }
        // A stale feed alone opens this block only if it has been fetched at least once.
        if (state.queued > 0 || !state.online || (state.stale && state.fetchedAt > 0)) {
            Column(Modifier.padding(horizontal = Ds.layout.margin, vertical = Ds.space.xs)) {
                // Offline takes precedence over stale, so at most one banner shows above the
                // queued strip.
                if (!state.online) DsBanner("Offline. Downloaded reels still play.", kind = DsBannerKind.Info)
                else if (state.stale) DsBanner("Showing the saved feed. Could not refresh.", kind = DsBannerKind.Info)
                if (state.queued > 0) {
                    DsQueuedStrip(count = state.queued, online = state.online)
                }
            }
        }
        // In the wide layout the right pane already shows the summary, so the pager's details tap
        // does nothing there. In the narrow layout it opens the details sheet.
        if (wide) {
            DsTwoPane(
                left = {
                    VideoPager(
                        state = state,
                        actions = actions,
                        pagerState = pagerState,
                        videoContent = videoContent,
                        isTablet = true,
                        modifier = Modifier.fillMaxSize(),
                        onWhyClick = { whySheet = true },
                        onDetailsClick = {},
                    )
                },
                right = {
                    // Right pane: the current reel's summary and its actions.
                    Column(
                        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Ds.layout.margin),
                        verticalArrangement = Arrangement.spacedBy(Ds.space.md),
                    ) {
                        val r = state.current
                        if (r == null) {
                            DsText("No reel selected.", Modifier, 0, Ds.palette.inkSecondary)
                        } else {
                            DsText(r.topic, Modifier, 0, Ds.palette.inkPrimary)
                            DsText("+${r.xp} XP", Modifier, 0, Ds.palette.ctaBg)
                            DsText("Watch or skim. Change the status anytime.", style = Ds.typography.small, color = Ds.palette.inkSecondary)
                            // Reporting is hidden while a preview is showing.
                            ReelContextMenu(
                                hasQuiz = r.quiz.isNotEmpty(),
                                sourceVideoUrl = r.sourceVideoUrl,
                                onShowDetails = {},
                                onShowWhy = { whySheet = true },
                                onTakeQuiz = actions.onTakeQuiz,
                                onOpenSource = actions.onOpenSource,
                                onReport = { reportSheet = true },
                                showReport = state.preview == null,
                            )
                        }
                    }
                },
                capMaxWidth = true,
                modifier = Modifier.weight(1f),
                leftWeight = 0.46f,
            )
        } else {
            VideoPager(
                state = state,
                actions = actions,
                pagerState = pagerState,
                videoContent = videoContent,
                isTablet = false,
                modifier = Modifier.weight(1f),
                onWhyClick = { whySheet = true },
                onDetailsClick = { detailsSheet = true },
            )
        }
        // Review actions sit under the player.
        state.preview?.let { rev ->
            ReviewDecisionBar(
                preview = rev,
                actions = actions,
            )
        }
    }

    current?.let { reel ->
        if (whySheet) {
            DsDetentSheet(
                detents = setOf(DsDetent.Medium),
                onDismiss = { whySheet = false },
            ) {
                DsText("Why show this", style = Ds.typography.title, color = Ds.palette.inkPrimary)
                // A blank why falls back to the topic, for example "In your plan for Graphs".
                DsText(
                    reel.why.ifBlank { "In your plan for ${reel.topic}" },
                    style = Ds.typography.body,
                    color = Ds.palette.inkSecondary
                )
                Spacer(Modifier.height(Ds.space.md))
                DsButton(
                    text = "Show details",
                    modifier = Modifier.fillMaxWidth(),
                    variant = DsButtonVariant.Primary,
                    onClick = { whySheet = false }
                )
            }
        }

        if (reportSheet) {
            DsDetentSheet(
                detents = setOf(DsDetent.Medium),
                onDismiss = { reportSheet = false },
            ) {
                DsText("Report problem", style = Ds.typography.title, color = Ds.palette.inkPrimary)
                Spacer(Modifier.height(Ds.space.xs))
                DsText("What's wrong with this reel?", color = Ds.palette.inkSecondary)
                Spacer(Modifier.height(Ds.space.md))
                // The label itself is passed to onReport as the reason, then the sheet closes.
                listOf("Video doesn't play", "Wrong language found", "Audio issue", "Other").forEach { reason ->
                    DsButton(
                        text = reason,
                        modifier = Modifier.fillMaxWidth(),
                        variant = DsButtonVariant.Secondary,
                        onClick = { actions.onReport(reason); reportSheet = false }
                    )
                    Spacer(Modifier.height(Ds.space.xs))
                }
            }
        }

        if (detailsSheet) {
            DsDetentSheet(
                onDismiss = { detailsSheet = false },
            ) {
                // Preview mode shows preview data instead of the reel's own fields.
                if (state.preview != null) {
                    state.preview.let { p ->
                        DsText(
                            p.topic,
                            style = Ds.typography.title,
                            color = Ds.palette.inkPrimary
                        )
                        // With status "Draft" and mismatch "topic", this reads "Draft • topic".
                        val statusText = if (p.mismatch != null) "${p.status} • ${p.mismatch}" else p.status
                        DsText(
                            statusText,
                            style = Ds.typography.small,
                            color = Ds.palette.semanticSuccess
                        )
                        p.description?.takeIf { it.isNotBlank() }?.let { desc ->
                            DsText(desc, color = Ds.palette.inkSecondary)
                        }
                        // The preview menu hides reporting and leaves why, details and source as
                        // no-ops. Only the quiz action is wired.
                        ReelContextMenu(
                            hasQuiz = p.quizQuestions > 0,
                            showReport = false,
                            onShowDetails = {},
                            onShowWhy = {},
                            onTakeQuiz = actions.onTakeQuiz,
                            onOpenSource = {},
                            onReport = {},
                        )
                    }
                } else {
                    // Ends the sheet content early when no reel is current.
                    val r = state.current ?: return@DsDetentSheet
                    DsText(r.topic, style = Ds.typography.title, color = Ds.palette.inkPrimary)
                    if (r.track != null || r.category != null) {
                        // A missing part leaves its spacing: track null with category "Arrays"
                        // renders " • Arrays".
                        DsText("${r.track ?: ""} ${if (r.category != null) "• ${r.category}" else ""}", style = Ds.typography.small, color = Ds.palette.inkSecondary)
                    }
                    r.subtopic?.let { sub ->
                        DsText("Subtopic: $sub", style = Ds.typography.small, color = Ds.palette.inkSecondary)
                    }

                    // The badges and the "What you'll learn" label appear only when the reel has
                    // focus areas.
                    if (r.focusAreas.isNotEmpty()) {
                        DsText("Learn to:", style = Ds.typography.small, color = Ds.palette.inkPrimary)
                        r.focusAreas.forEach { f -> DsText("• $f", color = Ds.palette.inkSecondary) }
                        Spacer(Modifier.height(Ds.space.sm))
                        DsText("What you'll learn", style = Ds.typography.small, color = Ds.palette.inkSecondary)
                        Spacer(Modifier.height(Ds.space.xs))
                        Row {
                            DsBadge("Core pattern", kind = DsBadgeKind.Success)
                            Spacer(Modifier.width(Ds.space.xs))
                            DsBadge("Editorial source", kind = DsBadgeKind.Neutral)
                        }
                        Spacer(Modifier.height(Ds.space.xs))
                    }
                    // Null and blank formulas both skip the card. The same rule applies to example
                    // below.
                    if (r.formula?.isNotBlank() == true) {
                        DsCard(variant = DsCardVariant.Outlined, modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(Ds.space.md)) {
                            DsText("Key formula", color = Ds.palette.inkSecondary)
                            DsText(r.formula, style = Ds.typography.math, color = Ds.palette.inkPrimary)
                        }
                        Spacer(Modifier.height(Ds.space.xs))
                    }
                    if (r.example?.isNotBlank() == true) {
                        DsCard(variant = DsCardVariant.Outlined, modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(Ds.space.md)) {
                            DsText("Example", color = Ds.palette.inkSecondary)
                            DsText(r.example, style = Ds.typography.math, color = Ds.palette.inkPrimary)
                        }
                    }
                    if (r.complexity != null || r.channel != null || r.est != null) {
                        Spacer(Modifier.height(Ds.space.sm))
                        // Only present fields are joined: complexity "O(n)", no channel and est 90
                        // give "O(n) • 90s".
                        val meta = listOfNotNull(r.complexity, r.channel, r.est?.let { "${it}s" }).joinToString(" • ")
                        DsText(meta, style = Ds.typography.small, color = Ds.palette.inkSecondary)
                    }
                    r.sourceVideoUrl?.let {
                        Spacer(Modifier.height(Ds.space.xs))
                        DsButton("Open source video", onClick = { actions.onOpenSource(it) }, variant = DsButtonVariant.Secondary)
                    }
                    Spacer(Modifier.height(Ds.space.md))
                    // Swaps the details sheet for the why sheet in one tap.
                    DsButton(
                        text = "Show why this",
                        modifier = Modifier.fillMaxWidth(),
                        variant = DsButtonVariant.Secondary,
                        onClick = { detailsSheet = false; whySheet = true }
                    )
                }
            }
        }
        // The more menu is never drawn while a preview is showing, even if moreMenu is still true.
        if (moreMenu && state.preview == null) {
            DsDetentSheet(
                detents = setOf(DsDetent.Medium),
                onDismiss = { moreMenu = false },
            ) {
                Column(Modifier.padding(bottom = Ds.space.md)) {
                    // Checks every item in the feed, not just the current reel, so the quiz entry
                    // is enabled if any reel has a quiz.
                    val hasQuiz = state.items.any { it.quiz.isNotEmpty() }
                    ListItem(
                        headline = { Text("Show details") },
                        leading = { DsIcon(name = LcIcon.Info) },
                        onClick = { moreMenu = false; detailsSheet = true },
                    )

                    HorizontalDivider()

                    ListItem(
                        headline = { Text("Show why this") },
                        leading = { DsIcon(name = LcIcon.Info) },
                        onClick = { moreMenu = false; whySheet = true },
                    )

                    ListItem(
                        headline = { Text("Take quiz") },
                        leading = { DsIcon(name = LcIcon.RateCheck) },
                        onClick = { moreMenu = false; actions.onTakeQuiz() },
                        readOnlyIf = { !hasQuiz },
                    )

                    // Shown only when the current reel has a source URL.
                    state.current?.sourceVideoUrl?.let { url ->
                        ListItem(
                            headline = { Text("Open source video") },
                            leading = { DsIcon(name = LcIcon.Link) },
                            onClick = { moreMenu = false; actions.onOpenSource(url) },
                        )
                    }

                    if (state.preview == null) {
                        ListItem(
                            headline = { Text("Report problem") },
                            leading = { DsIcon(name = LcIcon.Warning) },
                            onClick = { moreMenu = false; reportSheet = true },
                        )
                    }
                }
            }
        }
    }
}
