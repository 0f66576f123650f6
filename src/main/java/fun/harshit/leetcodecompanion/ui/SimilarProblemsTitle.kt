/*
 * Adds a single list item holding the "Similar problems" SectionTitle heading.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyListScope

private fun LazyListScope.similarProblemsTitle() {
    item {
        SectionTitle("Similar problems")
    }
}
