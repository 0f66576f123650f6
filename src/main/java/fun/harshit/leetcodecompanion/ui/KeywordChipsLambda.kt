package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.FlowRowScope
import `fun`.harshit.core.ds.DsChip

/**
 * Chip list of [KeywordEditor].
 *
 * Every chip is shown selected; tapping one removes that word and pushes the
 * remaining list through [onChange].
 */
internal class KeywordChipsLambda(
    private val words: List<String>,
    private val onChange: (List<String>) -> Unit,
) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(scope: FlowRowScope) {
        // Duplicate words render as separate chips with the same label.
        words.forEach { w ->
            DsChip(
                label = w,
                selected = true,
                onClick = { removeKeyword(onChange, words, w) },
                iconRole = "Remove keyword $w",
            )
        }
    }

    /**
     * Drops the tapped word from the list.
     */
    companion object {
        fun removeKeyword(
            onChange: (List<String>) -> Unit,
            words: List<String>,
            w: String,
        ) {
            // List minus drops only the first match, so a duplicated word needs one tap per copy:
            // ["dp", "dp"] becomes ["dp"].
            onChange(words - w)
        }
    }
}
