package `fun`.harshit.leetcodecompanion

import androidx.compose.runtime.Composable

internal class ReelsContent internal constructor(
    private val reels: @androidx.compose.runtime.Composable (kotlin.Boolean) -> kotlin.Unit,
    private val problem: Pair<String, String?>?,
) {

    @Composable
    operator fun invoke() {
        // The flag is true only when a problem is present.
        reels(problem != null)
    }
}
