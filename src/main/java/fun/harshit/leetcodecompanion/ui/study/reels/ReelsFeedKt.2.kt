package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.amber
import `fun`.harshit.core.ds.footnote
import `fun`.harshit.core.ds.ok
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.study.reels.ChapterNav
import `fun`.harshit.leetcodecompanion.study.reels.PackState

/**
 * A horizontally scrolling strip of chapter chips; the chip of the chapter playing at [positionMs] is
 * highlighted and scrolled into view, and tapping a chip seeks to that chapter's start.
 */
@Composable
private fun ChapterChips(reel: CurrentReel, positionMs: Long, actions: ReelActions) {
    val chapters = reel.chapters
    // With no chapters nothing is drawn, and ChapterNav.indexAt is never called on an empty list.
    if (chapters.isEmpty()) return
    val active = ChapterNav.indexAt(chapters, positionMs)
    val scroll = rememberScrollState(0)
    // One requester per chip, so the active chip can be brought into view when the active index changes.
    val chipRequesters = remember(chapters.size) { List(chapters.size) { BringIntoViewRequester() } }
    // Keyed on the index, so the chip scrolls only when playback crosses into another chapter, not
    // on every position tick. getOrNull means an index outside the list scrolls nothing.
    LaunchedEffect(active) { chipRequesters.getOrNull(active)?.bringIntoView() }
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(scroll),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        chapters.forEachIndexed { i, c ->
            val selected = i == active
            DsChip(
                text = c.title,
                selected = selected,
                onClick = { actions.seekTo(c.startMs) },
                modifier = Modifier
                    .bringIntoViewRequester(chipRequesters[i]),
                semanticDescription =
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
    // None returns early, so the else branch covers Downloading and every other non-ready,
    // non-failed state.
    if (state == PackState.None) return
    val (icon, tint) =
        when (state) {
            PackState.Ready -> DsIcons.check to ok
            is PackState.Failed -> DsIcons.warning to amber
            else -> DsIcons.download to textLo
        }
    Row(
        modifier =
            Modifier.semantics(mergeDescendants = true) { contentDescription = state.label },
        horizontalArrangement = Arrangement.spacedBy(Ds.space.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No description on the icon, since the merged row already reads the state label.
        DsIcon(icon, null, color = tint, size = Ds.size.icon)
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
private fun PackRow(state: PackState, modifier: Modifier, actions: ReelActions) {
    DsInsetGroup(modifier, "Offline", null, 0) {
        // Tapping always calls retryPack, whatever the current state.
        DsGroupRow(
            "Today's pack",
            null,
            state.label,
            { DownloadBadge(state) },
            chevron = true,
            onClick = actions::retryPack,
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
    val rt = manifest?.retrieval
    val cp = reel.checkpoint
    when {
        // Order matters: a pending checkpoint hides the spoiler gate, and an open gate hides the
        // quiz.
        cp != null -> PredictPanel(cp, reel.checks.of(cp.id), actions, modifier)
        reel.gateOpen -> SpoilerGatePanel(state.prefs.spoiler, actions, modifier)
        // The quiz needs both the reel's retrieval state and the manifest's retrieval, so a
        // missing manifest shows no panel.
        reel.retrieval == null || rt == null -> {}
        else -> RetrievalPanel(rt, reel.retrieval, state.canNext, actions, modifier)
    }
}
