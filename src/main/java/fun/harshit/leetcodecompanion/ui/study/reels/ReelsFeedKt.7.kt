package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.dsPressable
import `fun`.harshit.core.ds.ink
import `fun`.harshit.core.ds.subhead
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.media.reels.PlayerSnap
import `fun`.harshit.leetcodecompanion.study.reels.SpeedRules

@androidx.compose.runtime.Composable
private fun SpeedPill(speed: Float, onClick: () -> Unit, modifier: Modifier) {
    val label = SpeedRules.label(speed)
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
                // The announcement includes the current speed label, and stateDescription carries
                // the label alone so a speed change is read as a state change.
                contentDescription = "Playback speed $label"
                stateDescription = label
            },
        contentAlignment = Alignment.Center,
    ) {
        // The background sits on the Text, not the Box, so the visible pill fits the label while
        // the tap area stays at least minTouch in each direction.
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

@androidx.compose.runtime.Composable
private fun TextAction(text: String, label: String, onClick: () -> Unit, enabled: Boolean) {
    Box(
        Modifier
            .size(Ds.size.minTouch)
            .dsPressable(onClick = onClick, enabled = enabled, shape = CircleShape, contentDescription = label)
            .semantics { contentDescription = label },
        contentAlignment = Alignment.Center,
    ) {
        // TextAction shows its disabled state only through the textLo color.
        Text(
            text,
            color = if (enabled) textHi else textLo,
            maxLines = 1,
            style = Ds.type.subhead,
        )
    }
}

@androidx.compose.runtime.Composable
private fun Transport(
    snap: PlayerSnap,
    reel: CurrentReel,
    actions: ReelActions,
    containerColor: Color,
    modifier: Modifier,
) {
    // While the reel is holding, every transport control is disabled, so replay, skip, play/pause
    // and next cannot fire during the hold.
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
        // skip takes milliseconds, so -5000L moves back 5 seconds and matches the "-5" label.
        TextAction("-5", "Back 5 seconds", { actions.skip(-5000L) }, enabled = allowed)
        // The icon and description follow snap.playing, so they name the action a tap will take.
        DsIconButton(
            icon = if (snap.playing) DsIcons.Pause else DsIcons.Play,
            onClick = { actions.togglePlay() },
            enabled = allowed,
            contentDescription = if (snap.playing) "Pause" else "Play",
            filled = true,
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
