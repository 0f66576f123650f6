/*
 * Holds two empty composable lambdas, one for a lazy list item and one for a column, each kept as
 * a single shared instance.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsHub {
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {}

    internal val lambda2: @Composable ColumnScope.() -> Unit = {}
}
