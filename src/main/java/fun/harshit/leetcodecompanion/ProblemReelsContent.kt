/*
 * Fills the screen with the reels composable, inset past the system bars, and tells it only
 * whether a problem is currently set.
 */
package `fun`.harshit.leetcodecompanion

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ProblemReelsContent internal constructor(
    private val reels: @androidx.compose.runtime.Composable (kotlin.Boolean) -> kotlin.Unit,
    private val problem: Pair<String, String?>?,
) {

    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars)) {
            // Only presence counts: null gives false, and any pair gives true, even one whose
            // second value is null.
            reels(problem != null)
        }
    }
}
