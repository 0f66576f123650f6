package `fun`.harshit.core.ds

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** [loading] while [value] is null, then [content] with it; the swap fades across. */
@Composable
fun <T : Any> DsLoadSwap(
    value: T?,
    modifier: Modifier = Modifier,
    loading: @Composable () -> Unit,
    content: @Composable (T) -> Unit,
) {
    Crossfade(value == null, modifier, label = "loadSwap") { waiting ->
        if (waiting) loading() else value?.let { content(it) }
    }
}
