/*
 * Draws the leading download tile for a pack row, choosing its tint from the pack state.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsLeadingTile
import `fun`.harshit.core.ds.ok
import `fun`.harshit.core.ds.violet
import `fun`.harshit.leetcodecompanion.study.reels.PackState

@Composable
internal fun PackRowIcon(state: PackState) {
    DsLeadingTile(
        icon = DsIcons.download,
        tint = if (state == PackState.Ready) ok else violet,
    )
}
