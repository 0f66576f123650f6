/*
 * Draws a row of three difficulty chips whose selection mirrors the filter's difficulty set, and
 * passes a tapped level to the caller's toggle callback.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipRow

/** Multi-select Easy/Medium/Hard chips. */
@Composable
internal fun CatalogDifficultyChips(filter: CatalogFilter, onToggleDifficulty: (String) -> Unit) {
    DsChipRow(Modifier.fillMaxWidth()) {
        for (level in listOf("Easy", "Medium", "Hard")) {
            DsChip(
                label = level,
                selected = level in filter.difficulty,
                onClick = { onToggleDifficulty(level) },
                dot = difficultyColor(level),
            )
        }
    }
}
