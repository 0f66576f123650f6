package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Predict filter bar. */
@Composable
internal fun filtersContent(state: IntelState) {
        // Renders the shared filter bar from this state in its compact form: the model reads only
        // the companies (and its own window), so the topic filters are left out here.
        IntelFilterBar(state, compact = true)
    }
