package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsChip

/** One chip per accent, showing its swatch; the doc's current accent is the selected one. */
@Composable
internal fun AccentChipList(
    doc: WatchDoc,
    onAccent: (WatchAccent) -> Unit
) {
    // Chips follow WatchAccent declaration order; only the entry equal to doc.accent shows as
    // selected.
    WatchAccent.entries.forEach { accent ->
        DsChip(
            accent.label,
            doc.accent == accent,
            { onAccent(accent) },
            swatch = WatchPalette.accent(accent),
            contentDescription = accent.label + " accent"
        )
    }
}
