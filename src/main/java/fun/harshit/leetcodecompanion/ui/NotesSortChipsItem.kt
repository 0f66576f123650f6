package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsChip

/** One chip per sort order; the chip matching the current sort is selected. */
internal class NotesSortChipsItem(
    private val sort: MutableState<String>,
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Each pair is a stored sort key and its display label. Tapping a chip stores its key, so
        // only the chip whose key matches is shown selected.
        listOf("newest" to "Newest", "rating" to "Top rated", "oldest" to "Oldest").forEach { (key, label) ->
            DsChip(label, sort.value == key, { sort.value = key })
        }
    }
}
