package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.FlowRowScope
import `fun`.harshit.core.ds.DsChip

/**
 * Chip row of [ChipPicker].
 *
 * [shown] holds id to label pairs in display order. [selected] is the ids
 * currently picked; a chip shows as checked by membership in it. [single]
 * true replaces the whole set with the tapped id instead of toggling it in
 * and out.
 */
internal class ChipPickerLambda(
    private val shown: List<Pair<String, String>>,
    private val selected: Set<String>,
    private val onChange: (Set<String>) -> Unit,
    private val single: Boolean,
) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(scope: FlowRowScope) {
        // Each tap builds from the selected snapshot held here, so the new set only shows once the
        // caller passes it back.
        shown.forEach { (key, label) ->
            DsChip(
                label = label,
                selected = key in selected,
                onClick = { toggleChip(onChange, single, key, selected) },
            )
        }
    }

    /**
     * Single-pick replaces the whole set; multi-pick toggles membership.
     */
    companion object {
        fun toggleChip(
            onChange: (Set<String>) -> Unit,
            single: Boolean,
            k: String,
            selected: Set<String>,
        ) {
            // Example: with selected {a, b}, tapping b gives {a} and tapping c gives {a, b, c}.
            // With single, tapping b gives {b}, so a single pick can never be cleared to empty.
            onChange(
                if (single) setOf(k) else if (k in selected) selected - k else selected + k,
            )
        }
    }
}
