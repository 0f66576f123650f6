/*
 * Draws the filter bar for the given state, with false as its second argument.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Predict filter bar. */
@Composable
internal fun filtersContent(state: IntelState) {
        IntelFilterBar(state, false)
    }
