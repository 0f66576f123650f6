/*
 * Lists the likelyUnsolved entry of the model object m inside a dimmed Box, headed as unsolved
 * questions ranked by out-of-fold probability, highest first, with single highlighting on.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.JsonObject

@Composable
internal fun likelyContent(dimmed: Modifier, m: JsonObject) {
    Box(dimmed) {
        QList("Most likely to come up that you haven't solved",
            "Out-of-fold model probability (the model never saw each question's own label), highest first.",
            ja(m, "likelyUnsolved"), highlightSingle = true)
    }
}
