package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.JsonElement

/** Heat map card, drawn with the dimmed modifier. */
private class IntelPredictItemLambda11(
    val dimmed: Modifier,
    val data: JsonElement,
) : @Composable (LazyItemScope.(Composer?, Int) -> Unit) {
    @Composable
    override fun invoke(
        lazyItemScope: LazyItemScope,
        composer: Composer?,
        i: Int,
    ) {
        // Dimming is applied by the surrounding Box; HeatMap is handed only the data, the same
        // pattern as the other cards.
        Box(modifier = dimmed) { HeatMap(data) }
    }
}
