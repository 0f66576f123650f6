/*
 * Implements a lazy-list item as a composable function object: the constructor fixes the data for
 * each instance, and invoke ignores its LazyItemScope. It draws a titled card, and which contents
 * appear depends only on whether code is null.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.textLo

// Code card: the saved code with a copy button, or a note when no code is saved.
internal class CodeCard(
    private val code: String?,
    private val row: SubmissionRow,
    private val onCopy: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        ChartCard(title = "Code") {
            // Only a null code shows the note. The row's lang is passed with the code so the block
            // knows the submission's language.
            if (code != null) {
                CodeBlock(code = code, language = row.lang, modifier = Modifier.fillMaxWidth())
                // The button does no copying itself. It calls onCopy, so the caller decides what
                // goes to the clipboard and how.
                DsButton(
                    "Copy code",
                    onClick = onCopy,
                    modifier = Modifier.fillMaxWidth(),
                    style = DsButtonStyle.Tonal,
                )
            } else {
                Text(
                    "No code is saved for this submission.",
                    color = textLo,
                    style = Ds.type.body,
                )
            }
        }
    }
}
