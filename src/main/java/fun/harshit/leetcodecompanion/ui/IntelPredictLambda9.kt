package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.JsonElement

/**
 * Lazy-list item for the topic bands section; the dimmed modifier goes on the wrapping Box.
 */
internal class IntelPredictLambda9(private val dimmed: Modifier, private val element: JsonElement) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        Box( modifier = dimmed) {
            TopicBands(element)
        }
    }
}
