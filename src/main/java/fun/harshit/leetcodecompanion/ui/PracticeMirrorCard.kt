package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsCard

/**
 * A card with the practice mirror, or a shimmer while there is none yet.
 */
@Composable
internal fun ColumnScope.PracticeMirrorCard(
    mirror: PracticeMirror?,
) {
    DsCard {
        // The card is always drawn. The body decides between the shimmer and the lines.
        PracticeMirrorBody(mirror)
    }
}
