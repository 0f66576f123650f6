/*
 * Adds a single list item holding the "Solve next" SectionTitle heading.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyListScope

private fun LazyListScope.solveNextTitle() {
    item {
        SectionTitle("Solve next")
    }
}
