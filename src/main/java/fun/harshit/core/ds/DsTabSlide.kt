package `fun`.harshit.core.ds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * [DsSlideContent] for any tab value: [indexOf] gives each value's place in the tab row, which
 * decides the direction of the slide (a later tab comes in from the right).
 */
@Composable
fun <T> DsTabSlide(target: T, indexOf: (T) -> Int, modifier: Modifier = Modifier, content: @Composable (T) -> Unit) {
    // The slide runs on indices; each index shows the last value seen there.
    val values = remember { mutableMapOf<Int, T>() }
    val index = indexOf(target)
    values[index] = target
    DsSlideContent(index, modifier) { i -> content(values.getValue(i)) }
}
