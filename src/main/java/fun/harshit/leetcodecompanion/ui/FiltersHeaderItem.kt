/*
 * Draws the search header: a title row with a ghost button that toggles the shared showFilters
 * state, with the caption reflecting the current value.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle

@Composable
private fun FiltersHeaderItem(showFilters: MutableState<Boolean>) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the title take the leftover width, which pushes the button to the row's
        // end.
        Text("Find problems", modifier = Modifier.weight(1f), style = Ds.type.title)
        DsButton(
            text = if (showFilters.value) "Hide filters" else "Filters",
            onClick = { showFilters.value = !showFilters.value },
            style = DsButtonStyle.Ghost,
        )
    }
}
