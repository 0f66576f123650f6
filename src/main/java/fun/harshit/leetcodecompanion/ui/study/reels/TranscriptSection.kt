/*
 * Shows the manifest's transcript in TranscriptBlock with horizontal inset, using an empty value
 * when the manifest or transcript is null.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds

@Composable
internal fun TranscriptSection(reel: CurrentReel) {
    TranscriptBlock(
        reel.manifest?.transcript.orEmpty(), Modifier.padding(horizontal = Ds.space.l)
    )
}
