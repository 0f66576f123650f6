package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsEmptyState
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.callout
import `fun`.harshit.core.ds.footnote
import `fun`.harshit.core.ds.layout
import `fun`.harshit.core.ds.surface
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.title3
import `fun`.harshit.leetcodecompanion.study.reels.ReelItem

// ─── Reel poster: a full-bleed image or a fallback glyph ──────────────────────
// Shows the reel's poster image, or a play glyph when there is none.

@Composable
private fun PosterPlaceholder(poster: ImageBitmap?, reason: String) {
    // The cell background shows only around the glyph, because a cropped poster covers it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Ds.surface.cell(0)),
        contentAlignment = Alignment.Center,
    ) {
        if (poster != null) {
            // Crop fills the whole box and may trim the edges. A null description leaves the image
            // out of accessibility.
            Image(
                bitmap = poster,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            // The glyph is half the big ring size and dimmed to half alpha, so it reads as a
            // placeholder.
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

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(Ds.space.hair),
        ) {
            // The meta line is capped at one line and the title at two, which keeps the header
            // height bounded.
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
        // The default is true. Callers pass false to drop the button, and the title column then
        // takes the full width.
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
    // With no current reel the sheet emits nothing at all, not even an empty state.
    val cur = state.current ?: return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 600.dp)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Ds.layout.margin()),
        verticalArrangement = Arrangement.spacedBy(Ds.layout.groupGap),
    ) {
        // The border flag is true once the index reaches the core count, and never when that count
        // is zero. For example, with coreCount 5, index 5 is flagged and index 4 is not.
        ReelTitleBlock(cur.item, state.index >= state.coreCount && state.coreCount > 0)
        // In preview the reason text is left out, and so are the feedback chips further down.
        if (state.preview == null) {
            Text(
                text = buildString {
                    append(cur.item.reason.headline)
                    // The detail is joined with ". " only when it has non-whitespace text, so a
                    // blank detail leaves the headline alone with no trailing period.
                    if (cur.item.reason.detail.isNotBlank()) append(". ${cur.item.reason.detail}")
                },
                style = Ds.type.callout,
                color = textLo,
            )
        }
        if (cur.chapters.isNotEmpty()) {
            ChapterList(
                chapters = cur.chapters,
                activeMs = state.player.positionMs,
                onSeek = { actions.seekTo(it) },
            )
        }
        // A missing manifest passes an empty list, so this is always called.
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
    if (cur == null) {
        DsEmptyState(
            title = "Pick a reel",
            modifier = Modifier.fillMaxSize(),
            body = "Its summary, chapters and questions appear here.",
        )
        // Returning here keeps the list below from ever seeing a null reel.
        return
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = Ds.space.xl),
        verticalArrangement = Arrangement.spacedBy(Ds.layout.groupGap),
    ) {
        // Keys are fixed strings. Each must stay unique within this list, since LazyColumn rejects
        // duplicate keys.
        item("title") {
            // The same border rule as the details sheet. showWhyReel is left at its default, so
            // the why button always shows in this pane.
            ReelHeader(cur.item, state.index >= state.coreCount && state.coreCount > 0, onWhy)
        }

        // Shown while the reel is held.
        if (cur.holding) {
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
            TranscriptBlock(cur.manifest?.transcript.orEmpty())
        }
    }
}
