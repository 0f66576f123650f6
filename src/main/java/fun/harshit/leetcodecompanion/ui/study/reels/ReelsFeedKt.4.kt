package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.cshape
import `fun`.harshit.core.ds.ink
import `fun`.harshit.core.ds.layout
import `fun`.harshit.core.ds.line
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.violet
import `fun`.harshit.leetcodecompanion.study.reels.ReelItem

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
    // Only the selected page whose item key matches the current reel gets a non-null reel, so
    // other pages render poster-only, without overlay, chips or actions.
    val reel = state.current?.takeIf { selected && it.item.key == item.key }
    val safeInsets = Ds.layout.margin()
    // Preview pages never enter the holding layout, even if the reel reports holding.
    val holding = reel?.holding == true && !preview
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = safeInsets)
            .semantics {
                customActions = listOf(
                    CustomAccessibilityAction("Next reel") {
                        actions.nextReel()
                        // Returning true reports the action as handled.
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
        if (!preview) {
            ReelHeader(
                item,
                state.index >= state.coreCount && state.coreCount > 0,
                onHeaderClick,
                state.preview == null,
            )
        }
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
        if (reel != null && !preview) {
            // While holding, a panel capped at 460 dp takes the place of the chips and action row.
            if (holding) {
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

@Composable
fun ReelStepDots(
    completed: Int = 0,
    remaining: Int = 0,
    highlighted: Int = 0,
    active: Int = 0,
    modifier: Modifier = Modifier,
    states: List<Boolean> = emptyList(),
) {
    // With no dots to draw, nothing is emitted, not even the padded row.
    if (completed + remaining == 0) return
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = Ds.space.xs)
            .semantics(mergeDescendants = true) {
                // active is zero-based, so it is announced one-based: active 0 of 5 reads as "Reel
                // 1 of 5".
                contentDescription =
                    "Reel ${active + 1} of ${completed + remaining}, $highlighted of $completed done"
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Ds.space.xs),
    ) {
        for (index in 0 until completed + remaining) {
            // A wider gap separates the completed group from the remaining one, and appears only
            // when remaining dots exist.
            if (index == completed && remaining > 0) {
                Spacer(modifier = Modifier.width(Ds.space.s))
            }
            val color = when {
                index == active -> textHi
                // An entry in states overrides the default. Without one, a dot is violet when it
                // is inside the completed group and below highlighted; completed 5, highlighted 3
                // colours dots 0 to 2.
                states.getOrElse(index) { index < completed && index < highlighted } -> violet
                else -> line
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(Ds.border.strong * 2)
                    .background(color, Ds.shape.pill),
            )
        }
    }
}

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
    // The video surface replaces the poster only for the current reel once playback has started,
    // the player has loaded and it reports no error; any failure falls back to the poster.
    val video = active && state.started && player.loaded && player.error == null
    val poster = state.posters[item.key]
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Fit a 9:16 frame: use the full height when the area is wider than 9:16, else derive it from the width.
        val frame = if (maxWidth / maxHeight > 9f / 16f) maxHeight else maxWidth * 16f / 9f
        // For example, a 400 by 600 area is wider than 9:16, so the frame is 600 tall and 337.5
        // wide.
        Box(
            modifier = Modifier
                .height(frame)
                .aspectRatio(9f / 16f)
                .clip(Ds.cshape.large)
                .background(ink),
        ) {
            if (video) surface(Modifier.fillMaxSize()) else PosterPlaceholder(poster, item.title)
            // The null check lets reel be passed as non-null.
            if (active && reel != null) {
                VideoOverlay(state, reel, actions, video)
            }
        }
    }
}
