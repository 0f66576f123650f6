/*
 * Wraps the wide VideoPager as a plain composable lambda, so it fits any @Composable () -> Unit
 * slot. Its why callback raises the shared why flag.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class WhySheetContent(
    private val ui: ReelsUiState,
    private val actions: ReelActions,
    private val surface: @Composable (Modifier) -> Unit,
    private val pagerState: PagerState,
    private val why: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        VideoPager(
            state = ui,
            actions = actions,
            wide = true,
            surface = surface,
            pagerState = pagerState,
            onWhy = { showWhySheet(why) },
        )
    }
}

/**
 * Sets the flag to true only and never clears it.
 */
internal fun showWhySheet(why: MutableState<Boolean>) {
    why.value = true
}
