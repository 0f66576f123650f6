package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import kotlin.math.min

import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsLoading
import `fun`.harshit.core.ds.DsSkeleton
import `fun`.harshit.core.ds.callout
import `fun`.harshit.core.ds.ink
import `fun`.harshit.core.ds.line
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.violet
import `fun`.harshit.leetcodecompanion.media.reels.PlayerSnap
import `fun`.harshit.leetcodecompanion.study.reels.ChapterNav
import `fun`.harshit.leetcodecompanion.study.reels.ReelError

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
    if (err != null) {
        Column(
            modifier = Modifier.align(Alignment.Center).padding(Ds.space.l),
            verticalArrangement = Arrangement.spacedBy(Ds.space.s),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Known error codes get specific wording, and any other non-null code falls back to
            // the generic message.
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
        // The start prompt shows until the feed has started, and never while the reel is being
        // held.
        if (!state.started && !holding) {
            BigPlay(actions::togglePlay, "Start today's reels", Modifier.align(Alignment.Center), "Plays with sound")
        }
        else {
            // The spinner appears only on the active page while buffering has stalled playback.
            // Once frames play, buffering alone shows nothing.
            if (player.buffering && !player.playing && active) {
                DsLoading(Modifier.align(Alignment.Center))
            }
            else {
                // The paused play button is hidden at the end of a reel, while held, and on pages
                // other than the active one.
                if (!player.playing && !holding && active && !player.ended) {
                    BigPlay(actions::togglePlay, "Play", Modifier.align(Alignment.Center), null)
                }
            }
        }
    }
    // Speed and transport controls need a started feed with no player error, so the error view
    // never overlaps them.
    if (state.started && player.error == null) {
        SpeedPill(player.speed, actions::cycleSpeed, Modifier.align(Alignment.TopEnd).padding(Ds.space.s))
    }
    // Blank captions are skipped, and captions hide while the reel is held or its page is not the
    // active one.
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
    if (state.started && player.error == null) {
        Transport(player, reel, actions, scrim, Modifier.align(Alignment.BottomCenter).padding(Ds.space.s))
    }
    // The progress bar stays hidden until a positive duration is known.
    if (player.durationMs > 0L) {
        val done: Float = ChapterNav.progress(player.positionMs, player.durationMs)
        val track: Modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth().height(Ds.border.strong * 2)
        Box(
            modifier = track
                .background(line.copy(alpha = 0.6f))
                .semantics {
                    // Screen readers hear elapsed time of total time, both formatted by
                    // ChapterNav.clock.
                    contentDescription = ChapterNav.clock(player.positionMs) + " of " + ChapterNav.clock(player.durationMs)
                },
            content = {
                Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(done).background(violet))
            },
        )
    }
}

@Composable
private fun VideoPager(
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
                DsSkeleton(Modifier, 4, false)
            })
        }
        is FeedStatus.Failed -> {
            val error: ReelError = status.error
            // The final flag is true only for NotReady with no preview available.
            ReelsStatusView(error, state.online, actions, modifier, state.preview == null && error == ReelError.NotReady)
        }
        FeedStatus.Ready -> {
            val curr: CurrentReel? = state.current
            val holding: Boolean = curr != null && curr.holding
            // Swiping is disabled while the current reel is held, so a hold cannot change pages.
            HorizontalPager(
                state = pagerState,
                modifier = modifier.fillMaxSize(),
                userScrollEnabled = !holding,
                key = { page: Int -> state.items.getOrNull(page)?.key ?: page },
            ) { page: Int ->
                val item = state.items.getOrNull(page)
                // A page beyond the item list renders empty instead of failing.
                if (item != null) {
                    ReelPage(state, item, page == state.index, actions, surface, wide, onWhy, onDetails)
                }
            }
        }
    }
}
