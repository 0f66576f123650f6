/*
 * Builds the Compose screen for a daily reels feed. A top bar, progress dots and status banners
 * sit above a horizontal pager of 9:16 video pages. Wide windows add a side info pane; narrow
 * windows use bottom sheets instead. All data arrives in one ReelsUiState and every user intent
 * leaves through ReelActions; the only local state is a set of sheet-visibility flags. The pager
 * and state.index are kept in step in both directions: a settled page is reported through
 * actions.select, and an index change from outside scrolls the pager. A page shows its overlays
 * and controls only when it holds the current reel, and while that reel is holding, swiping and
 * transport are disabled and a panel replaces the controls.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.DsBanner
import `fun`.harshit.core.ds.DsBannerKind
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsDetent
import `fun`.harshit.core.ds.DsDetentSheet
import `fun`.harshit.core.ds.DsEmptyState
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.DsLoading
import `fun`.harshit.core.ds.DsQueuedStrip
import `fun`.harshit.core.ds.DsSkeleton
import `fun`.harshit.core.ds.DsText
import `fun`.harshit.core.ds.DsTwoPane
import `fun`.harshit.core.ds.Ink
import `fun`.harshit.core.ds.TextHi
import `fun`.harshit.core.ds.Violet
import `fun`.harshit.core.ds.amber
import `fun`.harshit.core.ds.callout
import `fun`.harshit.core.ds.cshape
import `fun`.harshit.core.ds.dsPressable
import `fun`.harshit.core.ds.footnote
import `fun`.harshit.core.ds.headline
import `fun`.harshit.core.ds.ink
import `fun`.harshit.core.ds.layout
import `fun`.harshit.core.ds.line
import `fun`.harshit.core.ds.ok
import `fun`.harshit.core.ds.rememberDsWindow
import `fun`.harshit.core.ds.subhead
import `fun`.harshit.core.ds.surface
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.title2
import `fun`.harshit.core.ds.title3
import `fun`.harshit.core.ds.violet
import `fun`.harshit.leetcodecompanion.media.reels.PlayerSnap
import `fun`.harshit.leetcodecompanion.study.reels.CaptionScale
import `fun`.harshit.leetcodecompanion.study.reels.ChapterNav
import `fun`.harshit.leetcodecompanion.study.reels.DailyWords
import `fun`.harshit.leetcodecompanion.study.reels.PackState
import `fun`.harshit.leetcodecompanion.study.reels.ReelError
import `fun`.harshit.leetcodecompanion.study.reels.ReelItem
import `fun`.harshit.leetcodecompanion.study.reels.SpeedRules
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.math.min

/** Icon controls for the current reel and, outside preview mode, the practice buttons below them. */
@Composable
private fun ActionRow(
    reel: CurrentReel,
    ui: ReelsUiState,
    actions: ReelActions,
    hideDetails: Boolean,
    onMenu: () -> Unit,
) {
    // The icon row sits above the practice row. In preview mode (ui.preview non-null) only the
    // icon row is composed, and it has no save button.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Ds.space.xs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // (1) Save
            if (ui.preview == null) {
                DsIconButton(
                    actions::save,
                    if (reel.saved) "Remove from saved" else "Save this reel",
                    tint = if (reel.saved) Violet else TextHi,
                    tonal = reel.saved,
                    icon = DsIcons.Bookmark,
                )
            }
            // (2) CC
            DsIconButton(
                actions::toggleCaptions,
                if (ui.prefs.captionsOn) "Turn captions off" else "Turn captions on",
                tint = if (ui.prefs.captionsOn) Violet else TextHi,
                tonal = ui.prefs.captionsOn,
                label = "CC",
            )
            // (3) Caption size
            DsIconButton(
                actions::cycleCaptionSize,
                "Caption size: ${CaptionScale.label(ui.prefs.captionScale)}. Tap to change",
                label = "Aa",
            )
            // The weighted spacer pushes the download badge and details button to the trailing
            // edge and keeps the save and caption controls at the start.
            Spacer(Modifier.weight(1f))

            // (4) Download state
            DownloadBadge(reel.pack)
            // ReelPage passes true here in its preview layout, which VideoPager uses for wide
            // windows where the side pane already shows details.
            if (!hideDetails) {
                DsIconButton(onMenu, "Details: chapters, approaches, transcript", icon = DsIcons.Book)
            }
        }
        // (5) Practice actions
        if (ui.preview == null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
            ) {
                // A null manifest, null checkpoints or an empty list all give false through the ==
                // true comparison, so Predict is still shown but disabled.
                val hasCp = reel.manifest?.checkpoints?.isNotEmpty() == true
                // Both practice buttons take weight 1f, so they split the row width evenly.
                DsButton(
                    "Predict", onClick = actions::predict, style = DsButtonStyle.Tonal,
                    enabled = hasCp,
                    modifier = Modifier.weight(1f),
                )
                DsButton("Try solving", onClick = actions::trySolving, modifier = Modifier.weight(1f))
            }
        }
    }
}

/** Large round play control with an optional caption pill underneath. */
@Composable
private fun BigPlay(
    onClick: () -> Unit,
    label: String,
    modifier: Modifier,
    reason: String?,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 70% Ink circle keeps the glyph readable over both the poster and the video.
        // Semantics repeats the press label as the content description.
        Box(
            modifier = Modifier
                .size(Ds.size.ringBig)
                .background(Ink.copy(alpha = 0.7f), CircleShape)
                .dsPressable(onClick = onClick, shape = CircleShape, label = label)
                .semantics { contentDescription = label },
            contentAlignment = Alignment.Center,
        ) {
            DsIcon(DsIcons.Play, null, tint = TextHi, size = Ds.size.ringBig / 2)
        }
        // VideoOverlay passes "Plays with sound" for the first start and null for a plain resume,
        // so only the start button gets the pill.
        if (reason != null) {
            Text(
                reason,
                modifier = Modifier
                    .background(Ink.copy(alpha = 0.6f), Ds.shape.pill)
                    .padding(horizontal = Ds.space.s, vertical = Ds.space.hair),
                color = TextHi,
                style = Ds.type.footnote,
            )
        }
    }
}

/**
 * A horizontally scrolling strip of chapter chips; the chip of the chapter playing at [positionMs] is
 * highlighted and scrolled into view, and tapping a chip seeks to that chapter's start.
 */
@Composable
private fun ChapterChips(reel: CurrentReel, positionMs: Long, actions: ReelActions) {
    val chapters = reel.chapters
    // A reel without chapters composes nothing, so no scroll state or requesters are created for
    // it.
    if (chapters.isEmpty()) return
    // The index is only used through getOrNull in the effect and through equality checks, so an
    // index outside the list highlights no chip and scrolls nothing.
    val active = ChapterNav.indexAt(chapters, positionMs)
    val scroll = rememberScrollState(0)
    // One requester per chip, so the active chip can be brought into view when the active index changes.
    val chipRequesters = remember(chapters.size) { List(chapters.size) { BringIntoViewRequester() } }
    // Because the effect is keyed on the chapter index rather than the position, it re-runs only
    // when playback crosses into another chapter. For example, moving from 12 s to 14 s inside
    // chapter 2 does not scroll the strip.
    LaunchedEffect(active) { chipRequesters.getOrNull(active)?.bringIntoView() }
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(scroll),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        chapters.forEachIndexed { i, c ->
            val selected = i == active
            // The description is 1-based, for example "Chapter 1: Intro, playing" for the active
            // first chip.
            DsChip(
                text = c.title,
                selected = selected,
                onClick = { actions.seekTo(c.startMs) },
                modifier = Modifier
                    .bringIntoViewRequester(chipRequesters[i]),
                contentDescription =
                    "Chapter ${i + 1}: ${c.title}" + if (selected) ", playing" else "",
            )
        }
    }
}

/**
 * Download status icon for today's pack, with the percentage while it downloads. Nothing is shown for
 * [PackState.None]; the row reads [PackState.label] to screen readers.
 */
@Composable
private fun DownloadBadge(state: PackState) {
    // Returning early leaves the trailing slot of PackRow empty for None.
    if (state == PackState.None) return
    // Ready maps to a check in ok, and Failed to a warning in amber. Every other state, including
    // Downloading, gets the download icon in textLo.
    val (icon, tint) =
        when (state) {
            PackState.Ready -> DsIcons.check to ok
            is PackState.Failed -> DsIcons.warning to amber
            else -> DsIcons.download to textLo
        }
    // Merging descendants under state.label makes the icon (with its null description) and the
    // percentage read as one node.
    Row(
        modifier =
            Modifier.semantics(mergeDescendants = true) { contentDescription = state.label },
        horizontalArrangement = Arrangement.spacedBy(Ds.space.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DsIcon(icon, null, color = tint, size = Ds.size.icon)
        // The percentage appears only while downloading; a percent of 42 shows "42%".
        if (state is PackState.Downloading) {
            Text(text = "${state.percent}%", color = textLo, style = Ds.type.footnote)
        }
    }
}

/**
 * Today's-pack status as an inset grouped row: the trailing value is [PackState.label] next to the
 * [DownloadBadge], and tapping the row hands off to [actions].
 */
@Composable
internal fun PackRow(state: PackState, modifier: Modifier, actions: ReelActions) {
    // The trailing badge and the value text both describe the same state. The whole row, including
    // its chevron, triggers downloadPack.
    DsInsetGroup(modifier, label = "Offline") {
        DsGroupRow(
            title = "Today's pack",
            value = state.label,
            trailing = { DownloadBadge(state) },
            chevron = true,
            onClick = actions::downloadPack,
        )
    }
}

/**
 * The panel attached to the player for the current reel: the predict panel while a checkpoint is pending,
 * then the spoiler gate, then the retrieval quiz; nothing otherwise.
 */
@Composable
fun PanelFor(reel: CurrentReel, state: ReelsUiState, actions: ReelActions, modifier: Modifier = Modifier) {
    val manifest = reel.manifest
    // The quiz needs both the manifest's retrieval data and the reel's own retrieval state; the
    // branch below checks both.
    val rt = manifest?.retrieval
    val cp = reel.checkpoint
    when {
        // The panel receives this checkpoint together with the checks entry looked up by its id.
        cp != null -> PredictPanel(cp, reel.checks.of(cp.id), actions, modifier)
        reel.gateOpen -> SpoilerGatePanel(state.prefs.spoiler, actions, modifier)
        // If either retrieval value is null, nothing is composed and the player gets no panel.
        reel.retrieval == null || rt == null -> {}
        else -> RetrievalPanel(rt, reel.retrieval, state.canNext, actions, modifier)
    }
}

// ─── Reel poster: a full-bleed image or a fallback glyph ──────────────────────
// Shows the reel's poster image, or a play glyph when there is none.

@Composable
private fun PosterPlaceholder(poster: ImageBitmap?, reason: String) {
    // The cell(0) surface fills the frame, so the area behind the glyph, or any area the image
    // leaves, is never transparent.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Ds.surface.cell(0)),
        contentAlignment = Alignment.Center,
    ) {
        if (poster != null) {
            // Crop fills the 9:16 frame and trims edges instead of letterboxing. The description
            // is null because the title is shown elsewhere on the page.
            Image(
                bitmap = poster,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            // The glyph is half the ring size and 50% alpha, so it reads as a placeholder rather
            // than a button.
            DsIcon(
                DsIcons.play,
                null,
                tint = textLo.copy(alpha = 0.50f),
                size = Ds.size.ringBig / 2,
            )
        }
    }
}

// ─── Reel header: meta line, title and an optional "why" button ──────────────

@Composable
private fun ReelHeader(
    item: ReelItem,
    coreBorder: Boolean,
    onWhy: () -> Unit,
    showWhyReel: Boolean = true,
) {

    // The text column takes weight 1f, so the why button keeps its natural size and long titles
    // ellipsize instead of pushing it off.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(Ds.space.hair),
        ) {
            // metaLine builds this line from the item and the core-border flag. It is kept to one
            // line so the header height stays stable.
            Text(
                text = metaLine(item, coreBorder),
                style = Ds.type.footnote,
                color = textLo,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = item.title,
                style = Ds.type.title3,
                color = textHi,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // ReelPage passes state.preview == null here, hiding the button in review previews.
        // ReelInfoPane uses the default, so there it is always shown.
        if (showWhyReel) {
            DsIconButton(
                onClick = onWhy,
                contentDescription = "Why this question?",
                icon = DsIcons.info,
            )
        }
    }
}

// ─── Reel: the details sheet body ────────────────────────────────────────────
// A scrollable sheet with the reel's title, its reason, chapters, approaches,
// feedback chips and transcript. Tapping a chapter seeks the player.

@Composable
internal fun ReelDetailsSheetBody(
    state: ReelsUiState,
    actions: ReelActions,
    onWhy: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Without a current reel the sheet body is empty.
    val cur = state.current ?: return
    // Capping the height at 600 dp gives verticalScroll a bounded viewport inside the sheet.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 600.dp)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Ds.layout.margin()),
        verticalArrangement = Arrangement.spacedBy(Ds.layout.groupGap),
    ) {
        // The flag is true once the index reaches coreCount, meaning the reel is an optional one
        // after the core set. With coreCount 3, index 3 gives true. The coreCount > 0 check stops
        // a feed with no core reels from marking every reel; coreCount 0 with index 0 gives false.
        ReelTitleBlock(cur.item, state.index >= state.coreCount && state.coreCount > 0)
        if (state.preview == null) {
            // The reason is hidden in review previews, as are the feedback chips below.
            Text(
                text = buildString {
                    append(cur.item.reason.headline)
                    // The detail is appended after ". " only when it is not blank, so a headline
                    // alone has no trailing period.
                    if (cur.item.reason.detail.isNotBlank()) append(". ${cur.item.reason.detail}")
                },
                style = Ds.type.callout,
                color = textLo,
            )
        }
        if (cur.chapters.isNotEmpty()) {
            // Passing the player position lets the list mark the chapter that is playing; a tap
            // seeks to the tapped chapter's time.
            ChapterList(
                chapters = cur.chapters,
                activeMs = state.player.positionMs,
                onSeek = { actions.seekTo(it) },
            )
        }
        // orEmpty turns a missing manifest or missing approaches into an empty list.
        ApproachCompare(cur.manifest?.approaches.orEmpty())
        if (state.preview == null) {
            FeedbackChips(
                onReport = { category -> actions.report(category) },
                modifier = Modifier.padding(horizontal = 0.dp),
            )
        }
        // A read-only transcript block at the end of the sheet.
        TranscriptBlock(cur.manifest?.transcript.orEmpty())
    }
}

// ─── Reel: the info pane ─────────────────────────────────────────────────────
// A lazy list with the reel's header, holding panel, reason, chapters,
// approaches, pack and report actions, and transcript.

@Composable
internal fun ReelInfoPane(
    state: ReelsUiState,
    actions: ReelActions,
    onWhy: () -> Unit,
    onDismiss: () -> Unit,
) {
    val cur = state.current
    // The wide layout shows this placeholder in the right pane when nothing is selected.
    if (cur == null) {
        DsEmptyState(
            title = "Pick a reel",
            modifier = Modifier.fillMaxSize(),
            body = "Its summary, chapters and questions appear here.",
        )
        return
    }
    // Each section has a fixed string key, so items keep their identity as the panel, reason, pack
    // and report sections come and go with holding and preview.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = Ds.space.xl),
        verticalArrangement = Arrangement.spacedBy(Ds.layout.groupGap),
    ) {
        item("title") {
            // This uses the same optional-reel rule as the sheet title. The why button uses its
            // default and is always shown in the pane.
            ReelHeader(cur.item, state.index >= state.coreCount && state.coreCount > 0, onWhy)
        }

        // Shown while the reel is held.
        if (cur.holding) {
            // The panel is listed only while the reel is holding, mirroring ReelPage, which hides
            // its own panel in this layout.
            item("panel") {
                ReelInfoPanePanel(cur, state, actions)
            }
        }

        // Why this reel was picked.
        if (state.preview == null) {
            item("why") {
                Text(
                    text = buildString {
                        append(cur.item.reason.headline)
                        if (cur.item.reason.detail.isNotBlank()) append(". ${cur.item.reason.detail}")
                    },
                    style = Ds.type.callout,
                    color = textLo,
                )
            }
        }

        // Chapters: tap one to jump the player to that moment.
        if (cur.chapters.isNotEmpty()) {
            item("chapters") {
                ChapterList(
                    chapters = cur.chapters,
                    activeMs = state.player.positionMs,
                    onSeek = { actions.seekTo(it) },
                )
            }
        }

        // The reel's approaches side by side.
        item("approaches") {
            ApproachCompare(cur.manifest?.approaches.orEmpty())
        }

        // Pack actions, hidden in preview.
        if (state.preview == null) {
            // Pack and report rows need a published feed, so both are omitted in preview.
            item("pack") {
                ReelInfoPanePack(cur, actions)
            }
        }

        // Feedback chips for reporting the reel, hidden in preview.
        if (state.preview == null) {
            item("report") {
                FeedbackChips(onReport = { category -> actions.report(category) })
            }
        }

        // A read-only transcript block at the end of the pane.
        item("transcript") {
            // The transcript is always the last item; an absent manifest gives an empty string.
            TranscriptBlock(cur.manifest?.transcript.orEmpty())
        }
    }
}

/**
 * Lays out one pager page: the header, a video frame that takes all remaining height, then either
 * the holding panel or the chapter chips and action row. Reel-specific controls appear only on the
 * page that holds the current reel; other pages show the header and poster. The preview parameter
 * selects a compact layout with no header or panel.
 */
@Composable
private fun ReelPage(
    state: ReelsUiState,
    item: ReelItem,
    selected: Boolean,
    actions: ReelActions,
    surface: @Composable (Modifier) -> Unit,
    preview: Boolean,
    onHeaderClick: () -> Unit,
    onActionClick: () -> Unit,
) {
    // The reel is non-null only when this page is selected and state.current is for this same
    // item. If current still refers to another item, even the selected page renders as inactive.
    val reel = state.current?.takeIf { selected && it.item.key == item.key }
    val safeInsets = Ds.layout.margin()
    // Holding is ignored in the compact layout, because the panel is not shown there.
    val holding = reel?.holding == true && !preview
    // The custom accessibility actions let screen-reader users change reels without a swipe
    // gesture. Each returns true to report that the action was handled.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = safeInsets)
            .semantics {
                customActions = listOf(
                    CustomAccessibilityAction("Next reel") {
                        actions.nextReel()
                        true
                    },
                    CustomAccessibilityAction("Previous reel") {
                        actions.previousReel()
                        true
                    },
                )
            },
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
    ) {
        // The fourth argument hides the why button during review previews, while the header itself
        // stays.
        if (!preview) {
            ReelHeader(
                item,
                state.index >= state.coreCount && state.coreCount > 0,
                onHeaderClick,
                state.preview == null,
            )
        }
        // Weight 1f gives the video frame whatever height the header and bottom controls leave.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            ReelVideo(
                state = state,
                item = item,
                reel = reel,
                actions = actions,
                surface = surface,
            )
        }
        // There are four outcomes. A selected page in full layout shows the panel when holding, or
        // the chips and action row when not. A selected page in compact layout shows only the
        // action row, without the details button. A page that is not selected shows nothing here.
        if (reel != null && !preview) {
            if (holding) {
                // The panel is capped at 460 dp so the video frame above keeps some height on
                // short screens.
                PanelFor(
                    reel,
                    state,
                    actions,
                    Modifier.heightIn(max = 460.dp),
                )
            } else {
                ChapterChips(reel, state.player.positionMs, actions)
                ActionRow(reel, state, actions, false, onActionClick)
            }
        } else if (reel != null && preview) {
            ActionRow(reel, state, actions, true, onActionClick)
        }
        Spacer(modifier = Modifier.height(Ds.space.xs))
    }
}

/**
 * Draws one thin bar per reel, with core reels first and, after a small gap, optional ones. Each
 * bar's colour is decided in priority order: the active bar is textHi, done bars are violet, and
 * all others use line. The whole row is merged into one spoken summary.
 */
@Composable
fun ReelStepDots(
    completed: Int = 0,
    remaining: Int = 0,
    highlighted: Int = 0,
    active: Int = 0,
    modifier: Modifier = Modifier,
    states: List<Boolean> = emptyList(),
) {
    // No row is drawn when there are no reels at all.
    if (completed + remaining == 0) return
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = Ds.space.xs)
            .semantics(mergeDescendants = true) {
                // With active 1, completed 5, remaining 2 and highlighted 3, this reads "Reel 2 of
                // 7, 3 of 5 done". ReelsFeedContent passes coreCount as completed and doneCount as
                // highlighted.
                contentDescription =
                    "Reel ${active + 1} of ${completed + remaining}, $highlighted of $completed done"
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Ds.space.xs),
    ) {
        for (index in 0 until completed + remaining) {
            // The gap is inserted once, before the first optional bar, and only when optional bars
            // exist.
            if (index == completed && remaining > 0) {
                Spacer(modifier = Modifier.width(Ds.space.s))
            }
            val color = when {
                index == active -> textHi
                // An entry in states decides when one exists. Past the end of states, the first
                // highlighted core bars count as done; with completed 5 and highlighted 3, bars
                // 0–2 turn violet.
                states.getOrElse(index) { index < completed && index < highlighted } -> violet
                else -> line
            }
            // Every bar has weight 1f, so all bars share the width equally whatever the count.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(Ds.border.strong * 2)
                    .background(color, Ds.shape.pill),
            )
        }
    }
}

/**
 * Fits a 9:16 frame into the page and fills it with either the live video slot or the poster. The
 * overlay is added only for the current reel. The live surface is chosen only once the feed has
 * started and the player has loaded without error.
 */
@Composable
private fun ReelVideo(
    state: ReelsUiState,
    item: ReelItem,
    reel: CurrentReel?,
    actions: ReelActions,
    surface: @Composable (Modifier) -> Unit,
) {
    val player = state.player
    val active = reel != null
    // Any player error, or a feed that has not started, falls back to the poster, with
    // VideoOverlay drawing the message on top.
    val video = active && state.started && player.loaded && player.error == null
    // Posters are looked up by item key; a missing entry gives the play glyph.
    val poster = state.posters[item.key]
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Fit a 9:16 frame: use the full height when the area is wider than 9:16, else derive it from the width.
        val frame = if (maxWidth / maxHeight > 9f / 16f) maxHeight else maxWidth * 16f / 9f
        // For a 360×800 dp area the ratio is 0.45, under 0.5625, so the height is 360×16/9 = 640
        // dp and the width is 360 dp. For 600×800 the ratio is 0.75, so the height is 800 dp and
        // aspectRatio makes the width 450 dp.
        Box(
            modifier = Modifier
                .height(frame)
                .aspectRatio(9f / 16f)
                .clip(Ds.cshape.large)
                .background(ink),
        ) {
            // The caller supplies the surface composable; here it only receives a fill-size
            // modifier.
            if (video) surface(Modifier.fillMaxSize()) else PosterPlaceholder(poster, item.title)
            // The reel != null check repeats active so that reel can be smart-cast for the
            // overlay.
            if (active && reel != null) {
                VideoOverlay(state, reel, actions, video)
            }
        }
    }
}

/**
 * Root of the reels screen. It places the top bar, the progress or preview banner and the status
 * banners above the pager, then either a two-pane layout or a single pager below them. It owns the
 * why, report, details and more-menu sheet flags, and it syncs the pager with state.index in both
 * directions. The default pager state clamps the start page into range: index 7 with 5 items
 * starts on page 4, and an empty list gives the range 0..0.
 */
@Composable
fun ReelsFeedContent(
    state: ReelsUiState,
    actions: ReelActions,
    videoContent: @Composable (Modifier) -> Unit,
    modifier: Modifier = Modifier,
    pagerState: PagerState = rememberPagerState(initialPage = state.index.coerceIn(0, (state.items.size - 1).coerceAtLeast(0))) { state.items.size },
    isWide: Boolean? = null,
    showDetails: Boolean = false
) {
    // A width of 600 dp or more picks the two-pane layout unless the caller forces isWide.
    val wide = isWide ?: (rememberDsWindow().widthDp >= 600)

    // The sheet flags are saveable, so an open sheet survives recreation. Each handler closes one
    // sheet before opening the next.
    var whySheet by rememberSaveable { mutableStateOf(false) }
    var reportSheet by rememberSaveable { mutableStateOf(false) }
    // showDetails only seeds the first value; after that the saved flag wins.
    var detailsSheet by rememberSaveable { mutableStateOf(showDetails) }
    var moreMenu by rememberSaveable { mutableStateOf(false) }

    // settledPage changes once a swipe comes to rest, so select is called once per landing page
    // and not on every scroll frame. snapshotFlow also emits the starting page on first
    // collection.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.settledPage }.collect { page ->
            actions.select(page)
        }
    }
    // Keep the pager in step when the selected index changes from outside;
    // skip while a scroll is in progress.
    LaunchedEffect(state.index, state.items.size) {
        // An empty list has no page to scroll to. The page comparison stops this effect and the
        // select effect from re-triggering each other, and the scroll check avoids fighting a drag
        // in progress.
        if (state.items.isNotEmpty() &&
            pagerState.currentPage != state.index &&
            !pagerState.isScrollInProgress
        ) {
            // scrollToPage jumps without animation.
            pagerState.scrollToPage(state.index)
        }
    }

    val current = state.current

    Column(modifier.fillMaxSize()) {
        ReelsTopBar(
            state = state,
            actions = actions,
            onMore = { moreMenu = true },
        )
        // In preview the warning banner takes the place of the step dots.
        if (state.preview != null) {
            DsBanner(
                "Preview: not published",
                kind = DsBannerKind.Warning,
                modifier = Modifier.padding(horizontal = Ds.layout.margin(), vertical = Ds.space.xs)
            )
        } else {
            // Optional reels are the items after the first coreCount. A bar is done when its
            // item's id is in doneIds.
            ReelStepDots(
                completed = state.coreCount,
                remaining = state.items.size - state.coreCount,
                highlighted = state.doneCount,
                active = state.index,
                states = state.items.map { it.id in state.doneIds },
                modifier = Modifier.padding(horizontal = Ds.layout.margin()),
            )
        }
        // The banner area appears when uploads are queued, the device is offline, or the feed is
        // stale and a fetch time has been recorded.
        if (state.queued > 0 || !state.online || (state.stale && state.fetchedAt > 0)) {
            Column(Modifier.padding(horizontal = Ds.layout.margin(), vertical = Ds.space.xs)) {
                // Offline takes precedence, so at most one of the two banners shows; the queued
                // strip can appear under either.
                if (!state.online) DsBanner("Offline. Downloaded reels still play.", kind = DsBannerKind.Info)
                else if (state.stale) DsBanner("Showing the saved feed. Could not refresh.", kind = DsBannerKind.Info)
                if (state.queued > 0) {
                    DsQueuedStrip(queued = state.queued, online = state.online)
                }
            }
        }
        if (wide) {
            // In two panes, details live in the right pane, so the pager's details callback does
            // nothing.
            DsTwoPane(
                left = {
                    VideoPager(
                        state = state,
                        actions = actions,
                        surface = videoContent,
                        pagerState = pagerState,
                        wide = true,
                        modifier = Modifier.fillMaxSize(),
                        onWhy = { whySheet = true },
                        onDetails = {},
                    )
                },
                right = {
                    // Right pane: the current reel's summary and its actions.
                    ReelInfoPane(state, actions, onWhy = { whySheet = true }, onDismiss = {})
                },
                modifier = Modifier.weight(1f),
            )
        } else {
            // On narrow screens the compact page's details button opens the details sheet.
            VideoPager(
                state = state,
                actions = actions,
                surface = videoContent,
                pagerState = pagerState,
                wide = false,
                modifier = Modifier.weight(1f),
                onWhy = { whySheet = true },
                onDetails = { detailsSheet = true },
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

    // All sheets need a current reel; while it is null none are shown, even if a flag is still
    // set.
    current?.let { reel ->
        if (whySheet) {
            DsDetentSheet(
                detents = setOf(DsDetent.Medium),
                onDismiss = { whySheet = false },
            ) {
                DsText("Why show this", style = Ds.type.title, color = textHi)
                // A blank why falls back to a sentence built from the reel's topic.
                DsText(
                    reel.why.ifBlank { "In your plan for ${reel.topic}" },
                    style = Ds.type.body,
                    color = textLo
                )
                Spacer(Modifier.height(Ds.space.m))
                // This swaps the why sheet for the details sheet in a single tap.
                DsButton(
                    text = "Show details",
                    modifier = Modifier.fillMaxWidth(),
                    variant = DsButtonStyle.Primary,
                    onClick = { whySheet = false; detailsSheet = true }
                )
            }
        }

        if (reportSheet) {
            DsDetentSheet(
                detents = setOf(DsDetent.Medium),
                onDismiss = { reportSheet = false },
            ) {
                DsText("Report problem", style = Ds.type.title, color = textHi)
                Spacer(Modifier.height(Ds.space.xs))
                DsText("What's wrong with this reel?", color = textLo)
                Spacer(Modifier.height(Ds.space.m))
                // Each fixed reason is sent to actions.report as its display text, and then the
                // sheet closes.
                listOf("Video doesn't play", "Wrong language found", "Audio issue", "Other").forEach { reason ->
                    DsButton(
                        text = reason,
                        modifier = Modifier.fillMaxWidth(),
                        variant = DsButtonStyle.Tonal,
                        onClick = { actions.report(reason); reportSheet = false }
                    )
                    Spacer(Modifier.height(Ds.space.xs))
                }
            }
        }

        if (detailsSheet) {
            DsDetentSheet(
                onDismiss = { detailsSheet = false },
            ) {
                // The why callback swaps this sheet for the why sheet; the body itself decides
                // whether to use it.
                ReelDetailsSheetBody(state, actions, onWhy = { detailsSheet = false; whySheet = true }, onDismiss = { detailsSheet = false })
            }
        }
        // The more menu is never shown during a review preview, even if its flag is set.
        if (moreMenu && state.preview == null) {
            DsDetentSheet(
                detents = setOf(DsDetent.Medium),
                onDismiss = { moreMenu = false },
            ) {
                Column(Modifier.padding(bottom = Ds.space.m)) {
                    DsGroupRow(
                        title = "Show details",
                        leading = { DsIcon(DsIcons.info) },
                        onClick = { moreMenu = false; detailsSheet = true },
                    )

                    HorizontalDivider()

                    DsGroupRow(
                        title = "Show why this",
                        leading = { DsIcon(DsIcons.info) },
                        onClick = { moreMenu = false; whySheet = true },
                    )

                    DsGroupRow(
                        title = "Review lessons",
                        leading = { DsIcon(DsIcons.check) },
                        onClick = { moreMenu = false; actions.openReview() },
                    )

                    DsGroupRow(
                        title = "Refresh today's feed",
                        leading = { DsIcon(DsIcons.refresh) },
                        onClick = { moreMenu = false; actions.refresh() },
                    )

                    DsGroupRow(
                        title = "Download today's pack",
                        leading = { DsIcon(DsIcons.download) },
                        onClick = { moreMenu = false; actions.downloadPack() },
                    )

                    DsGroupRow(
                        title = "Reel settings",
                        leading = { DsIcon(DsIcons.settings) },
                        onClick = { moreMenu = false; actions.openPrefs() },
                    )

                    if (state.preview == null) {
                        DsGroupRow(
                            title = "Report problem",
                            leading = { DsIcon(DsIcons.warning) },
                            onClick = { moreMenu = false; reportSheet = true },
                        )
                    }
                }
            }
        }
    }
}

/** The centred status: headline + body, and a retry button where there's something to retry. */
@Composable
fun ReelsStatusView(
    error: ReelError,
    loading: Boolean,
    actions: ReelActions,
    modifier: Modifier = Modifier,
    empty: Boolean = false,
) {
    // Every error other than NoServer and NoToken gets a retry button.
    var showRetry: Boolean = (error != ReelError.NoServer) && (error != ReelError.NoToken)
    var mod: Modifier = modifier.fillMaxSize()
    Box(modifier = mod, contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(Ds.space.xl),
            verticalArrangement = Arrangement.spacedBy(Ds.space.s),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Offline shows the download icon, NoServer shows info, and every other error shows
            // the clock.
            DsIcon(
                when (error) {
                    ReelError.Offline -> DsIcons.Download
                    ReelError.NoServer -> DsIcons.Info
                    else -> DsIcons.Clock
                },
                null,
                tint = textLo,
                size = Ds.size.ringBig * 0.64f,
            )
            // The empty flag replaces the error's title and message with the "nothing published"
            // copy. The heading role and polite live region announce the change to screen readers.
            Text(
                text = if (empty) "Nothing published yet" else error.title,
                modifier = Modifier
                    .padding(top = Ds.space.s)
                    .semantics {
                        heading()
                        liveRegion = LiveRegionMode.Polite
                    },
                color = textHi,
                textAlign = TextAlign.Center,
                style = Ds.type.title2,
            )
            Text(
                text = if (empty) "Review lessons waiting for you" else error.message,
                modifier = Modifier.widthIn(max = 280.dp),
                color = textLo,
                textAlign = TextAlign.Center,
                style = Ds.type.subhead,
            )
            // When empty, Review lessons becomes the main action, and retry below it switches to
            // Ghost style with a smaller top gap.
            if (empty) {
                DsButton(
                    "Review lessons",
                    actions::openReview,
                    Modifier.padding(top = Ds.space.m),
                )
            }
            if (showRetry) {
                DsButton(
                    "Try again",
                    actions::refresh,
                    Modifier.padding(top = if (empty) Ds.space.xs else Ds.space.m),
                    if (empty) DsButtonStyle.Ghost else DsButtonStyle.Tonal,
                )
            }
        }
    }
}

/**
 * Renders the top bar: back, a title and subtitle merged as one heading, and, once the feed is
 * ready, previous, next and more buttons. The wording switches between review-preview and
 * daily-feed modes.
 */
@Composable
private fun ReelsTopBar(state: ReelsUiState, actions: ReelActions, onMore: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Ds.space.xs)
            .heightIn(min = Ds.size.minTouch),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DsIconButton(
            actions::back,
            if (state.preview != null) "Back to waiting lessons" else "Close reels",
            icon = DsIcons.Back,
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Ds.space.xs)
                .semantics(mergeDescendants = true) { heading() },
        ) {
            Text(
                text = if (state.preview != null) "Review lesson" else "Daily Reels",
                color = textHi,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Ds.type.headline,
            )
            Text(
                text = when {
                    // In preview the subtitle counts waiting lessons, for example "2 of 5
                    // waiting".
                    state.preview != null ->
                        "${state.preview.position} of ${state.preview.total} waiting"
                    // Optional reels are counted from the first one after the core set. With
                    // coreCount 5, index 6 and 8 items, this reads "Optional 2 of 3".
                    state.status == FeedStatus.Ready && state.items.isNotEmpty() ->
                        if (state.isOptional) {
                            "Optional ${state.index - state.coreCount + 1} of ${state.items.size - state.coreCount}"
                        } else {
                            DailyWords.progress(state.doneCount, state.total)
                        }
                    else -> "Today"
                },
                color = textLo,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Ds.type.footnote,
            )
        }
        // Navigation buttons exist only for a ready feed, and their enabled state comes from
        // canPrev and canNext.
        if (state.status == FeedStatus.Ready) {
            DsIconButton(
                actions::previousReel,
                "Previous reel",
                enabled = state.canPrev,
                icon = DsIcons.ChevronUp,
            )
            DsIconButton(
                actions::nextReel,
                "Next reel",
                enabled = state.canNext,
                icon = DsIcons.ChevronDown,
            )
            if (state.preview == null) {
                DsIconButton(onMore, "More options", icon = DsIcons.More)
            }
        }
    }
}

/**
 * Shows the current playback speed as a pill; a tap cycles the speed through actions.cycleSpeed.
 */
@androidx.compose.runtime.Composable
private fun SpeedPill(speed: Float, onClick: () -> Unit, modifier: Modifier) {
    val label = SpeedRules.label(speed)
    // The minimum touch size applies to the outer box, while the pill background is drawn only
    // around the text, so the tap target is larger than the visible pill.
    Box(
        modifier
            .heightIn(min = Ds.size.minTouch)
            .widthIn(min = Ds.size.minTouch)
            .dsPressable(
                onClick = onClick,
                shape = Ds.shape.pill,
                contentDescription = "Change playback speed",
            )
            .semantics {
                // The spoken description includes the speed, and the state description repeats the
                // label so a speed change is announced.
                contentDescription = "Playback speed $label"
                stateDescription = label
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            label,
            Modifier.background(
                ink.copy(alpha = 0.72f),
                Ds.shape.pill,
            ).padding(horizontal = Ds.space.m, vertical = Ds.space.xs),
            color = textHi,
            maxLines = 1,
            style = Ds.type.subhead,
        )
    }
}

/**
 * A circular text button sized to the minimum touch target. Disabled buttons dim their text to
 * textLo.
 */
@androidx.compose.runtime.Composable
private fun TextAction(text: String, label: String, onClick: () -> Unit, enabled: Boolean) {
    Box(
        Modifier
            .size(Ds.size.minTouch)
            .dsPressable(onClick = onClick, enabled = enabled, shape = CircleShape, contentDescription = label)
            .semantics { contentDescription = label },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text,
            color = if (enabled) textHi else textLo,
            maxLines = 1,
            style = Ds.type.subhead,
        )
    }
}

/**
 * The transport bar: replay chapter, back 5 s, play or pause, forward 5 s, and next chapter, on a
 * pill in the given colour. All five are disabled while the reel is holding, so playback cannot
 * move past a checkpoint.
 */
@androidx.compose.runtime.Composable
private fun Transport(
    snap: PlayerSnap,
    reel: CurrentReel,
    actions: ReelActions,
    containerColor: Color,
    modifier: Modifier,
) {
    val allowed = !reel.holding
    Row(
        modifier
            .background(containerColor, Ds.shape.pill)
            .padding(horizontal = Ds.space.xs),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.hair),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DsIconButton(
            icon = DsIcons.SkipPrevious,
            onClick = { actions.replayChapter() },
            enabled = allowed,
            contentDescription = "Replay this chapter",
        )
        // Skips take milliseconds, so ±5000 is five seconds.
        TextAction("-5", "Back 5 seconds", { actions.skip(-5000L) }, enabled = allowed)
        DsIconButton(
            icon = if (snap.playing) DsIcons.Pause else DsIcons.Play,
            onClick = { actions.togglePlay() },
            enabled = allowed,
            contentDescription = if (snap.playing) "Pause" else "Play",
            tonal = true,
        )
        TextAction("+5", "Forward 5 seconds", { actions.skip(5000L) }, enabled = allowed)
        DsIconButton(
            icon = DsIcons.SkipNext,
            onClick = { actions.nextChapter() },
            enabled = allowed,
            contentDescription = "Next chapter",
        )
    }
}

/**
 * Layers the player controls inside the 9:16 frame. The centre shows an error message, the start
 * button, a buffering spinner or a resume button, in that priority. Speed, captions, transport and
 * a progress track are added on top. Later children draw over earlier ones.
 */
@Composable
private fun BoxScope.VideoOverlay(
    state: ReelsUiState,
    reel: CurrentReel,
    actions: ReelActions,
    active: Boolean,
): Unit {
    val player: PlayerSnap = state.player
    val scrim = ink.copy(alpha = 0.72f)
    val holding: Boolean = reel.holding
    val err: String? = player.error
    // An error replaces everything in the centre and offers a retry.
    if (err != null) {
        Column(
            modifier = Modifier.align(Alignment.Center).padding(Ds.space.l),
            verticalArrangement = Arrangement.spacedBy(Ds.space.s),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The known codes "offline" and "unavailable" get specific copy; any other error
            // string gets the generic message.
            val msg: String = when (player.error) {
                "offline" -> "Offline. This reel is not downloaded."
                "unavailable" -> "This reel is not available right now."
                else -> "This reel could not be played."
            }
            Text(msg, color = textHi, textAlign = TextAlign.Center, style = Ds.type.callout)
            DsButton("Try again", actions::retry, style = DsButtonStyle.Tonal)
        }
    }
    else {
        // Before the feed starts, the centre holds the start button, unless the reel is holding.
        if (!state.started && !holding) {
            BigPlay(actions::togglePlay, "Start today's reels", Modifier.align(Alignment.Center), "Plays with sound")
        }
        else {
            // The spinner shows only while buffering and not playing, on the active reel.
            if (player.buffering && !player.playing && active) {
                DsLoading(modifier = Modifier.align(Alignment.Center))
            }
            else {
                // The resume button is hidden once playback has ended, and during holds.
                if (!player.playing && !holding && active && !player.ended) {
                    BigPlay(actions::togglePlay, "Play", Modifier.align(Alignment.Center), null)
                }
            }
        }
    }
    // The speed pill appears once the feed has started and the player has no error.
    if (state.started && player.error == null) {
        SpeedPill(player.speed, actions::cycleSpeed, Modifier.align(Alignment.TopEnd).padding(Ds.space.s))
    }
    // Captions need the preference on, non-blank caption text, an active reel and no hold.
    if (state.prefs.captionsOn && player.caption.isNotBlank() && active && !holding) {
        val density = LocalDensity.current
        // Captions follow the user's font scale, but never beyond 1.3x so they stay on the video.
        CompositionLocalProvider(LocalDensity provides Density(density.density, min(density.fontScale, 1.3f))) {
            Text(
                player.caption,
                modifier = Modifier.align(Alignment.BottomCenter).padding(Ds.space.l),
                color = textHi,
                textAlign = TextAlign.Center,
                style = Ds.type.callout,
            )
        }
    }
    // Transport uses the same condition as the speed pill and is composed after the caption, so it
    // draws above it at the bottom.
    if (state.started && player.error == null) {
        Transport(player, reel, actions, scrim, Modifier.align(Alignment.BottomCenter).padding(Ds.space.s))
    }
    // The track is skipped while the duration is still 0.
    if (player.durationMs > 0L) {
        val done: Float = ChapterNav.progress(player.positionMs, player.durationMs)
        val track: Modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth().height(Ds.border.strong * 2)
        // The outer box is the dim track, and the inner violet box fills the fraction returned by
        // ChapterNav.progress. The spoken text gives the position and duration as clocks.
        Box(
            modifier = track
                .background(line.copy(alpha = 0.6f))
                .semantics {
                    contentDescription = ChapterNav.clock(player.positionMs) + " of " + ChapterNav.clock(player.durationMs)
                },
            content = {
                Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(done).background(violet))
            },
        )
    }
}

/**
 * Chooses what fills the player area from state.status: a skeleton while loading, a status view on
 * failure, or the reel pager when ready. The wide flag selects ReelPage's compact layout, leaving
 * header and panel to the side pane.
 */
@Composable
internal fun VideoPager(
    state: ReelsUiState,
    actions: ReelActions,
    surface: @Composable (Modifier) -> Unit,
    pagerState: PagerState,
    wide: Boolean,
    modifier: Modifier = Modifier,
    onWhy: () -> Unit,
    onDetails: () -> Unit = {},
): Unit {
    when (val status = state.status) {
        FeedStatus.Loading -> {
            Box(modifier = modifier.fillMaxSize().padding(top = Ds.space.l), content = {
                DsSkeleton(Modifier, 4, showHeader = false)
            })
        }
        is FeedStatus.Failed -> {
            val error: ReelError = status.error
            // The status view's empty variant is used only for NotReady outside preview;
            // state.online is passed as the loading argument.
            ReelsStatusView(error, state.online, actions, modifier, state.preview == null && error == ReelError.NotReady)
        }
        FeedStatus.Ready -> {
            val curr: CurrentReel? = state.current
            // Swiping is disabled while the current reel is holding; the accessibility actions and
            // top-bar buttons still call actions directly.
            val holding: Boolean = curr != null && curr.holding
            // Pages are keyed by item key, so page state follows the item if the list changes; an
            // index past the list falls back to the page number.
            HorizontalPager(
                state = pagerState,
                modifier = modifier.fillMaxSize(),
                userScrollEnabled = !holding,
                key = { page: Int -> state.items.getOrNull(page)?.key ?: page },
            ) { page: Int ->
                val item = state.items.getOrNull(page)
                if (item != null) {
                    // A page counts as selected when its index equals state.index, and wide is
                    // passed as the compact-layout flag.
                    ReelPage(state, item, page == state.index, actions, surface, wide, onWhy, onDetails)
                }
            }
        }
    }
}

// Reports each page the pager settles on.
internal suspend fun snapshotFlowSettled(
    state: PagerState,
    onSettled: (Int) -> Unit,
) {
    // Each change of settledPage, including the starting value, is passed to onSettled; collect
    // suspends until the calling coroutine is cancelled.
    snapshotFlow { state.settledPage }.collect { onSettled(it) }
}
