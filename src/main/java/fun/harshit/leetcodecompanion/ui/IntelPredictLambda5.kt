package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import kotlinx.serialization.json.JsonElement

/**
 * Lazy-list item that shows the element's "error" text on a card titled "Not enough data".
 */
internal class IntelPredictLambda5(private val element: JsonElement) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        IntelCard(
             title = "Not enough data", body = js(element, "error"),
             trailing = `ComposableSingletons$IntelModelUiKt`.lambda_3
        )
    }
}
