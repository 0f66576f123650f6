package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

/** The accent section body: the accent chips, wrapped. */
@Composable
internal fun AccentSection(
    doc: WatchDoc,
    onAccent: (WatchAccent) -> Unit
) {
    // The chips sit inside WatchWrap, not a single fixed row.
    WatchWrap { AccentChipList(doc, onAccent) }
}
