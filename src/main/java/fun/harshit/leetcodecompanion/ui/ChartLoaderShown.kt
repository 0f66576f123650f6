/*
 * Passes the loaded JSON element straight to the caller's chart content and adds nothing else.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement

@Composable
internal fun ChartLoaderShown(
    content: @Composable (JsonElement) -> Unit,
    shown: JsonElement,
) {
    content(shown)
}
