/*
 * Shows the reel's pack row with the standard horizontal inset and passes actions through to
 * PackRow.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds

@Composable
internal fun PackSection(reel: CurrentReel, actions: ReelActions) {
    PackRow(reel.pack, Modifier.padding(horizontal = Ds.space.l), actions)
}
