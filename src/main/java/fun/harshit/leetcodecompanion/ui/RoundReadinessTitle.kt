/*
 * Adds a single list item holding the "Round readiness" SectionTitle heading.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyListScope

private fun LazyListScope.roundReadinessTitle() {
    item {
        SectionTitle("Round readiness")
    }
}
