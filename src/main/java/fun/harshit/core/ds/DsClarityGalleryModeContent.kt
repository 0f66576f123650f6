/*
 * Shows the four gallery modes as a segmented control, inset horizontally by the layout margin
 * with no vertical padding. The selection is held by the caller, which gets each change through
 * onMode.
 */
package `fun`.harshit.core.ds

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun DsClarityGalleryModeContent(
    mode: Int,
    onMode: (Int) -> Unit,
) {
    Box(
        modifier = Modifier.padding(
            horizontal = Ds.layout.margin(),
            vertical = 0.dp,
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        DsSegmentedControl(
            segments = GalleryTitles,
            value = mode,
            onChange = onMode,
        )
    }
}
