/*
 * Lazy-list item content: casts the element at the given index to ChatMsg and draws it as a
 * Bubble, using the item modifier from dsItem.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import `fun`.harshit.core.ds.dsItem

import java.util.List

internal class ItemsContent(private val items: List<*>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val msg = items[index] as ChatMsg
        Bubble(msg, scope.dsItem())
    }
}
