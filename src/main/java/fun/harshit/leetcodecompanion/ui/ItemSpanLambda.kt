/*
 * Turns a per-item span function into an index-based one: the span scope is passed through
 * unchanged along with the item found at that index in items.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ItemSpanLambda(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(spanScope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span.invoke(spanScope, items[index])
    }
}
