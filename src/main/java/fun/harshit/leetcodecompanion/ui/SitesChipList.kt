/*
 * Draws one chip per id and name pair, marked selected when its id is in selected. A tap reports a
 * new list with that id removed or appended, and the passed list is left as it is.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsChip

@Composable
internal fun SitesChipList(
    all: List<Pair<String, String>>,
    selected: List<String>,
    onChange: (List<String>) -> Unit,
) {
    all.forEach { (id, name) ->
        val on = id in selected
        DsChip(
            name,
            selected = on,
            onClick = {
                onChange(if (on) selected - id else selected + id)
            },
            description = "$name, ${if (on) "counted" else "not counted"}",
        )
    }
}
