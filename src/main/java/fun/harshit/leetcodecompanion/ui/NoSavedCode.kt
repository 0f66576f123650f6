/*
 * Adds a single DsEmpty list item, with an emoji, saying this problem has no saved code yet.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyListScope
import `fun`.harshit.core.ds.DsEmpty

private fun LazyListScope.noSavedCode() {
    item {
        DsEmpty(
            emoji = "📝",
            title = "No saved code",
            subtitle = "There is no saved code for this problem yet.",
        )
    }
}
