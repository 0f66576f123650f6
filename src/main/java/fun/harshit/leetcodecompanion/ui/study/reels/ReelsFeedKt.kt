package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.Ink
import `fun`.harshit.core.ds.TextHi
import `fun`.harshit.core.ds.Violet
import `fun`.harshit.core.ds.dsPressable
import `fun`.harshit.core.ds.footnote
import `fun`.harshit.core.ds.subhead
import `fun`.harshit.leetcodecompanion.study.reels.CaptionScale

/** Icon controls for the current reel and, outside preview mode, the practice buttons below them. */
@Composable
private fun ActionRow(
    reel: CurrentReel,
    ui: ReelsUiState,
    actions: ReelActions,
    hideDetails: Boolean,
    onMenu: () -> Unit,
) {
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
                // Saving is offered only outside preview mode, like the practice row below. The
                // label names what a tap will do, not the current state.
                DsIconButton(
                    actions::save,
                    if (reel.saved) "Remove from saved" else "Save this reel",
                    tint = if (reel.saved) Violet else TextHi,
                    active = reel.saved,
                    icon = DsIcons.Bookmark,
                )
            }
            // (2) CC
            DsIconButton(
                actions::toggleCaptions,
                if (ui.prefs.captionsOn) "Turn captions off" else "Turn captions on",
                tint = if (ui.prefs.captionsOn) Violet else TextHi,
                active = ui.prefs.captionsOn,
                content = {
                    Text(
                        "CC",
                        color = if (ui.prefs.captionsOn) Violet else TextHi,
                        style = Ds.type.subhead,
                    )
                },
            )
            // (3) Caption size
            DsIconButton(
                actions::cycleCaptionSize,
                "Caption size: ${CaptionScale.label(ui.prefs.captionScale)}. Tap to change",
                content = {
                    Text("Aa", color = TextHi, style = Ds.type.subhead)
                },
            )
            // Taking all leftover width here pushes the download badge and details button to the
            // trailing edge of the row.
            Spacer(Modifier.weight(1f))

            // (4) Download state
            DownloadBadge(reel.pack)
            // Hiding details removes only the menu button. The download badge stays visible either
            // way.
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
                // Predict is enabled only when a manifest exists and has at least one checkpoint.
                // A null manifest, null checkpoints or an empty list all leave it disabled.
                val hasCp = reel.manifest?.checkpoints?.isNotEmpty() == true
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
        Box(
            modifier = Modifier
                .size(Ds.size.ringBig)
                .background(Ink.copy(alpha = 0.7f), CircleShape)
                .dsPressable(onClick = onClick, shape = CircleShape, label = label)
                .semantics { contentDescription = label },
            contentAlignment = Alignment.Center,
        ) {
            // The icon has no description of its own because the surrounding Box already exposes
            // the label, so screen readers announce the control once.
            DsIcon(DsIcons.Play, null, tint = TextHi, size = Ds.size.ringBig / 2)
        }
        // The caption pill appears only when a reason is given, so a null reason leaves just the
        // play ring.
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
