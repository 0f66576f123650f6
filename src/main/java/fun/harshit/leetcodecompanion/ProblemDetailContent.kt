/*
 * Fills the screen with the detail composable for the given problem, kept clear of the system
 * bars. The problem pair, which may be null, is passed through unchanged.
 */
package `fun`.harshit.leetcodecompanion

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ProblemDetailContent internal constructor(
    private val detail: @androidx.compose.runtime.Composable (Pair<String, String?>?) -> kotlin.Unit,
    private val problem: Pair<String, String?>?,
) {

    @Composable
    operator fun invoke() {
        // fillMaxSize comes before windowInsetsPadding, so the Box spans the whole screen and its
        // content is pushed inward by the status and navigation bar insets.
        Box(modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars)) {
            detail(problem)
        }
    }
}
