package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyListScope

/** Adds the full filter bar as a list item. */
internal fun LazyListScope.filterBarItem(st: IntelState) {
    // true selects the full bar, not the company-only form.
    item { IntelFilterBar(st, true) }
}
