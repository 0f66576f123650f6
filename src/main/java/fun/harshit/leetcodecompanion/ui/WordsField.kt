/*
 * Edits the search words as raw text, stored exactly as typed with no splitting or trimming, and
 * places below it the chips that choose whether all words or any word must match.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.DsField

@Composable
internal fun WordsField(
    words: MutableState<String>,
    anyWord: MutableState<Boolean>,
) {
    DsField(
        value = words.value,
        onValueChange = { words.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = "Words",
        placeholder = "e.g. palindrome, 10^5, subsequence",
    )
    DsChipRow {
        AnyWordChips(anyWord = anyWord)
    }
}
