/*
 * Renders a three-way filter control whose selected index lives in the caller's seg state. Tapping
 * a segment writes its index back into seg.
 */
package `fun`.harshit.core.ds

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
internal fun DsClaritySegmentContent(
    seg: MutableIntState,
) {
    Box(
        modifier = Modifier.padding(horizontal = Ds.layout.margin()),
    ) {
        // The index into this list is what seg stores, so 0 is All and 2 is Flagged.
        val titles = listOf("All", "Unread", "Flagged")
        DsSegmentedControl(
            segments = titles,
            value = seg.intValue,
            onChange = remember { { index: Int -> seg.intValue = index } },
        )
    }
}
