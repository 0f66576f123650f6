package `fun`.harshit.core.ds

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * [DsSlideContent] for any tab value: [indexOf] gives each value's place in the tab row, which
 * decides the direction of the slide (a later tab comes in from the right).
 */
@Composable
fun <T> DsTabSlide(target: T, indexOf: (T) -> Int, modifier: Modifier = Modifier, content: @Composable (T) -> Unit) {
    AnimatedContent(
        targetState = target,
        modifier = modifier,
        transitionSpec = {
            val dir = if (indexOf(targetState) > indexOf(initialState)) 1 else -1
            (slideInHorizontally(Ds.motion.spatialPage()) { it / 5 * dir } + fadeIn(Ds.motion.effectDefault())) togetherWith
                (slideOutHorizontally(Ds.motion.spatialPage()) { -it / 5 * dir } + fadeOut(Ds.motion.effectExit()))
        },
        label = "dsTabSlide",
    ) { value ->
        // As in DsSlideContent, content that slides in skips its own entrance animation.
        val entering = remember { transition.currentState == EnterExitState.PreEnter }
        CompositionLocalProvider(LocalSkipEntrance provides (LocalSkipEntrance.current || entering)) {
            content(value)
        }
    }
}
