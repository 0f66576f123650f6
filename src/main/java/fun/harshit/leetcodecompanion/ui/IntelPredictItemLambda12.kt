package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.JsonElement

/** Rules card, drawn with the dimmed modifier. */
private class IntelPredictItemLambda12(
    val dimmed: Modifier,
    val data: JsonElement,
) : @Composable (LazyItemScope.(Composer?, Int) -> Unit) {
    @Composable
    override fun invoke(
        lazyItemScope: LazyItemScope,
        composer: Composer?,
        i: Int,
    ) {
        // Rules sits inside a Box holding the dimmed modifier, keeping the dimming outside the
        // card and consistent with its neighbours.
        Box(modifier = dimmed) { Rules(data) }
    }
}
