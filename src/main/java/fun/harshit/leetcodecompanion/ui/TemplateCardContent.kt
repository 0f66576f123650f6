/*
 * Shows a topic's code template in a "Template" card, turning escaped line breaks into real ones
 * before Code renders it.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Card showing a topic's code template. */
internal class TemplateCardContent(private val code: String) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ChartCard("Template") {
            Code(
                // Literal backslash-n -> real newline.
                code.replace("\\n", "\n"),
            )
        }
    }
}
