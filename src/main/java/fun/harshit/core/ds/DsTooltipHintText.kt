/*
 * Draws a tooltip hint's text in the DS secondary type style.
 */
package `fun`.harshit.core.ds

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun DsTooltipHintText(text: String) {
    Text(text = text, style = Ds.type.secondary)
}
