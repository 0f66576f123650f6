/*
 * Renders a footnote in the low-emphasis text color, inset by the gutter, stating how many older
 * queues are hidden.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.footnote
import `fun`.harshit.core.ds.textLo

@Composable
internal fun LazyItemScope.QueueListHiddenCountItem(d: QueueList, gutter: Dp) {
    Text(
        text = "${d.hidden} older queue" + (if (d.hidden == 1) "" else "s") + " hidden",
        modifier = Modifier.padding(horizontal = gutter),
        style = Ds.type.footnote,
        color = textLo,
    )
}
