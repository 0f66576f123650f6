/*
 * Shows a full-width search field bound to the query state and keeps the typed text in that state
 * through the companion handler.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsSearchField

// Grid item holding the company filter field.

internal class SearchFieldContent(private val query: MutableState<String>) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Reading query.value during composition makes the field recompose whenever the stored
        // text changes.
        val value = query.value
        DsSearchField(value, ValueCallbackDispatch(query, 2), Modifier.fillMaxWidth(1.0f).padding(vertical = Ds.space.s), "Filter companies")
    }

    companion object {
        // Stores the edited filter text.

        fun onQueryChanged(query: MutableState<String>, text: String) {
            // The text is stored exactly as given, including an empty string, with no trimming.
            query.value = text
        }
    }
}
