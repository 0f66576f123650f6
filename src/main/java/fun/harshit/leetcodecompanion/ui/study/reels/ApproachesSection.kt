/*
 * Passes the reel manifest's approaches to ApproachCompare with horizontal inset; a null manifest
 * or null approaches list becomes an empty list.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds

@Composable
internal fun ApproachesSection(reel: CurrentReel) {
    ApproachCompare(
        reel.manifest?.approaches.orEmpty(),
        Modifier.padding(horizontal = Ds.space.l)
    )
}
