/*
 * Renders the label of one navigation item, looked up by its position in tabs, centred and held to
 * two caption lines, with an ellipsis cutting off longer text.
 */
package `fun`.harshit.leetcodecompanion

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import `fun`.harshit.core.ds.Ds

private class ItemLabel(
    val tabs: List<String>,
) {
    @Composable
    operator fun invoke(child: Int) {
        Text(
            tabs[child],
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = Ds.type.caption,
        )
    }
}
