/*
 * Renders SimilarContent inside a column from state holders the caller owns. It reads the current
 * SimilarState and opposite flag, and hands back callbacks that write into those same holders.
 * onNonce bumps the shared nonce counter, and onOppositeChanged sets the flag. Anything else
 * reading these holders sees the change.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

internal class SimilarSheetLambda(
    private val title: String,
    private val onOpen: (String) -> Unit,
    private val opposite: MutableState<Boolean>,
    private val stateHolder: State<SimilarState>,
    private val nonceHolder: MutableIntState,
) {
    @Composable
    fun invoke(scope: ColumnScope) {
        val t = title
        val st by stateHolder
        // Each call adds 1 to the shared counter; for example, 4 becomes 5.
        val dig: () -> Unit = remember { { incrementNonce(nonceHolder) } }
        val opp by opposite
        SimilarContent(
            title = t,
            state = st,
            onNonce = dig,
            onOpen = onOpen,
            opposite = opp,
            onOppositeChanged = remember(opposite) {
                { value: Boolean -> updateOppositeFlag(opposite, value) }
            },
        )
    }

    companion object {
        private fun updateOppositeFlag(opposite: MutableState<Boolean>, value: Boolean) {
            opposite.value = value
        }

        private fun incrementNonce(nonce: MutableIntState) {
            nonce.intValue = nonce.intValue + 1
        }
    }
}
