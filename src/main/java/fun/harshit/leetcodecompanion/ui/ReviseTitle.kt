/*
 * Adds a single list item holding the "Revise" SectionTitle heading.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyListScope

private fun LazyListScope.reviseTitle() {
    item {
        SectionTitle("Revise")
    }
}
