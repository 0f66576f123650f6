package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.JsonElement

/** Hit rates card, drawn with the dimmed modifier. */
private class IntelPredictItemLambda10(
    val dimmed: Modifier,
    val data: JsonElement,
) : @Composable (LazyItemScope.(Composer?, Int) -> Unit) {
    @Composable
    override fun invoke(
        lazyItemScope: LazyItemScope,
        composer: Composer?,
        i: Int,
    ) {
        // The Box carries the dimmed modifier, so HitRates receives only data and never handles
        // the dimming itself.
        Box(modifier = dimmed) { HitRates(data) }
    }
}
