/*
 * Draws the player's current caption as a tinted, centred label near the bottom of the reel box,
 * sized by the user's caption scale preference and marked as a polite live region.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.callout
import `fun`.harshit.core.ds.cshape
import `fun`.harshit.core.ds.ink
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.leetcodecompanion.media.reels.PlayerSnap

@Composable
internal fun VideoOverlayCaption(snap: PlayerSnap, scope: BoxScope, state: ReelsUiState): Unit {
    val caption: String = snap.caption
    // Font size and line height are both multiplied by captionScale, keeping spacing proportional;
    // for example, a scale of 1.5 turns 14sp text on 20sp lines into 21sp on 30sp. The outer
    // padding sets the margin, and the bottom margin adds minTouch to xl. The background is drawn
    // inside that margin, and the inner padding spaces the text within the tint.
    val callout = Ds.type.callout
    // Polite live region so screen readers announce caption changes.
    Text(text = caption, modifier = with(scope) { Modifier.align(Alignment.BottomCenter) }.padding(start = Ds.space.s, end = Ds.space.s, bottom = Ds.space.xl + Ds.size.minTouch).background(ink.copy(alpha = 0.6f), Ds.cshape.small).padding(horizontal = Ds.space.s, vertical = Ds.space.xs).semantics(mergeDescendants = false, properties = { liveRegion = LiveRegionMode.Polite }), color = textHi, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 3, style = callout.copy(fontSize = callout.fontSize * state.prefs.captionScale, lineHeight = callout.lineHeight * state.prefs.captionScale))
}
