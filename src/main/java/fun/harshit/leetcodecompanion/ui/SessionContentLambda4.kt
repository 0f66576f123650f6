/*
 * Lazy list item for group number p1 of the indexed problem groups, wrapped in an inset group with
 * the rows handed to SessionGroupLambda.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.DsInsetGroup

internal class SessionContentLambda4(
    private val indexed: List<List<IndexedValue<SessionProblem>>>,
    private val cur: Int,
    private val session: PracticeSession,
    private val onOpenProblem: (String) -> Unit,
    private val canEdit: Boolean,
    private val onGo: (Int) -> Unit,
    private val busy: Boolean
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(p0: LazyItemScope, p1: Int) {
        // Only the first group is labelled.
        DsInsetGroup(label = if (p1 == 0) "Queue" else null, inset = 0.dp) {
            // The lambda object is built and called at once, passing it the group index and every
            // piece of row state.
            SessionGroupLambda(indexed, p1, cur, session, onOpenProblem, canEdit, onGo, busy)()
        }
    }
}
