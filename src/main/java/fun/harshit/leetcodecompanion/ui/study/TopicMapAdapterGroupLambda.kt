package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Renders the adapter group as one lazy list item and passes goTo through unchanged.
 */
internal class TopicMapAdapterGroupLambda(private val goTo: (Int) -> Unit) :
    Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        AdapterGroup(goTo = goTo)
    }
}
