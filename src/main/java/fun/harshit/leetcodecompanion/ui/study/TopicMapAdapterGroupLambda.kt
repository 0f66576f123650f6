/*
 * Renders AdapterGroup as one lazy-list item, passing the constructor's goTo callback straight
 * through as its onOpen handler.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

internal class TopicMapAdapterGroupLambda(private val goTo: (Int) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        AdapterGroup(onOpen = goTo)
    }
}
