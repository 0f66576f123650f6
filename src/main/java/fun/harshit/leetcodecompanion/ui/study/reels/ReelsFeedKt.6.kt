package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.footnote
import `fun`.harshit.core.ds.headline
import `fun`.harshit.core.ds.subhead
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.title2
import `fun`.harshit.leetcodecompanion.study.reels.DailyWords
import `fun`.harshit.leetcodecompanion.study.reels.ReelError

/** The centred status: headline + body, and a retry button where there's something to retry. */
@Composable
fun ReelsStatusView(
    error: ReelError,
    loading: Boolean,
    actions: ReelActions,
    modifier: Modifier = Modifier,
    empty: Boolean = false,
) {
    // NoServer and NoToken get no retry button; every other error does, even when the feed is
    // empty.
    var showRetry: Boolean = (error != ReelError.NoServer) && (error != ReelError.NoToken)
    var mod: Modifier = modifier.fillMaxSize()
    Box(modifier = mod, contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(Ds.space.xl),
            verticalArrangement = Arrangement.spacedBy(Ds.space.s),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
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
            // The empty flag replaces the error's title and message, but the icon above still
            // follows the error.
            Text(
                text = if (empty) "Nothing published yet" else error.title,
                modifier = Modifier
                    .padding(top = Ds.space.s)
                    .semantics {
                        heading()
                        // A polite live region lets screen readers announce a status change
                        // without cutting off current speech.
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
            if (empty) {
                DsButton(
                    "Review lessons",
                    actions::openReview,
                    Modifier.padding(top = Ds.space.m),
                )
            }
            if (showRetry) {
                // When empty, retry becomes a Ghost button just under "Review lessons", so that
                // action stays the primary one.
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

@Composable
private fun ReelsTopBar(state: ReelsUiState, actions: ReelActions, onMore: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Ds.space.xs)
            .heightIn(min = Ds.size.minTouch),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back action is the same in both modes; only its spoken label changes.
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
                    // A preview takes precedence over the feed status, so its counter shows even
                    // before the feed is Ready.
                    state.preview != null ->
                        "${state.preview.position} of ${state.preview.total} waiting"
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
        // Reel navigation appears only once the feed is Ready; canPrev and canNext then disable
        // the ends.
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
            // The More menu is hidden while previewing a review lesson.
            if (state.preview == null) {
                DsIconButton(onMore, "More options", icon = DsIcons.More)
            }
        }
    }
}
