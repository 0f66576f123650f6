/*
 * Adds a single list item containing only a ScopeTag, nothing else.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyListScope

private fun LazyListScope.scopeTagOnly() {
    item {
        ScopeTag()
    }
}
