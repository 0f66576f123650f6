/*
 * Lays out the filter inputs as two rating fields side by side, then a free-text topics field,
 * then the sort chips; every edit is written straight into the caller-owned state.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.DsField

@Composable
internal fun RatingAndTopicsContent(
    topics: MutableState<String>,
    ratingMin: MutableState<String>,
    ratingMax: MutableState<String>,
    sort: MutableState<String>,
) {
    // Both rating fields take weight 1f, so they share the row width equally.
    Row(
        horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Non-digit characters are dropped before storing, so typing "1a5" stores "15"; the value
        // can still be empty, and the caller has to handle that case.
        DsField(
            value = ratingMin.value,
            onValueChange = { text -> ratingMin.value = text.filter(Char::isDigit) },
            modifier = Modifier.weight(1f),
            label = "Rating min",
            singleLine = true,
            numeric = true,
        )
        DsField(
            value = ratingMax.value,
            onValueChange = { text -> ratingMax.value = text.filter(Char::isDigit) },
            modifier = Modifier.weight(1f),
            label = "Rating max",
            singleLine = true,
            numeric = true,
        )
    }
    // Topics are stored exactly as typed; the comma list is not trimmed or split here.
    DsField(
        value = topics.value,
        onValueChange = { topics.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = "Topics, comma separated",
        placeholder = "e.g. graph,dynamic-programming",
    )
    DsChipRow {
        SortChips(sort = sort)
    }
}
