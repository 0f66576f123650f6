/*
 * Holds two thin wrappers around the reels screen. One hands the reels composable a flag for
 * whether a problem is set and adds no insets. The other wires ReelsScreen to MainActivity state.
 */
package `fun`.harshit.leetcodecompanion

import androidx.compose.runtime.Composable
import `fun`.harshit.leetcodecompanion.ui.study.reels.ReelsScreen
import androidx.compose.runtime.MutableState

internal class ReelsContent internal constructor(
    private val reels: @androidx.compose.runtime.Composable (kotlin.Boolean) -> kotlin.Unit,
    private val problem: Pair<String, String?>?,
) {

    @Composable
    operator fun invoke() {
        reels(problem != null)
    }
}


/** The reels screen for MainActivity: a problem picked in it opens over it, back closes it. */
internal class ReelsScreenContent(
    val activity: MainActivity,
    val reelsOpen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(pad: Boolean) {
        // A picked problem is stored as activity.openProblem paired with null, and the third
        // callback closes reels by setting reelsOpen to false.
        ReelsScreen(
            { activity.openProblem = it to null },
            pad,
            { reelsOpen.value = false },
        )
    }
}
