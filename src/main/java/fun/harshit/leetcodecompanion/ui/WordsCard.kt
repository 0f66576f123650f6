/*
 * Puts the words field and its match-mode chips inside a titled card, passing the caller's words
 * and anyWord states through unchanged.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun WordsCard(
    words: MutableState<String>,
    anyWord: MutableState<Boolean>,
) {
    ChartCard(
        title = "Problem statement contains",
        subtitle = "Words are matched against the whole problem text",
    ) {
        WordsField(words = words, anyWord = anyWord)
    }
}
