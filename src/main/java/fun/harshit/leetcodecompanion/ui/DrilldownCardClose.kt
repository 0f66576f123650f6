package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsButton

/**
 * The drill-down's Close button. It clears the drill-down from the filters
 * and leaves every other filter as it is.
 */
internal class DrilldownCardClose(private val state: IntelState) {

    /**
     * The handler is remembered per state object, so recompositions reuse it until a different
     * state is passed.
     */
    @Composable
    operator fun invoke() {
        DsButton(
            "Close",
            onClick = remember(state) { { state.update(true, resetFilters) } },
            style = DsButtonStyle.Ghost,
        )
    }

    /**
     * Kept in the companion so every click passes one shared function instance instead of a new
     * lambda.
     */
    private companion object {
        /** The same filters without the drill-down selection. */
        val resetFilters: (IntelFilters) -> IntelFilters = { it.copy(focusTopic = null) }
    }
}
