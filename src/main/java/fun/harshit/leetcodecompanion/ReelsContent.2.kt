package `fun`.harshit.leetcodecompanion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.leetcodecompanion.ui.study.reels.ReelsScreen

private class ReelsContent(
    val activity: MainActivity,
    val reelsOpen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(pad: Boolean) {
        // A picked problem opens with a null second value; closing only sets reelsOpen to false.
        ReelsScreen(
            { activity.setOpenProblem(it to null) },
            pad,
            { reelsOpen.value = false },
        )
    }
}
