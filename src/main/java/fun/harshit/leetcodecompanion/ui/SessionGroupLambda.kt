/*
 * Draws one row for each problem in group gi. Each IndexedValue carries the problem's position in
 * the whole session, so it is compared with cur and shown as a 1-based number. Leading and
 * trailing content come from SessionProblemLambda2 and SessionProblemLambda3.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsGroupRow

internal class SessionGroupLambda(
    private val indexed: List<List<IndexedValue<SessionProblem>>>,
    private val gi: Int,
    private val cur: Int,
    private val s: PracticeSession,
    private val onOpenProblem: (String) -> Unit,
    private val canEdit: Boolean,
    private val onGo: (Int) -> Unit,
    private val busy: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        for ((index, pr) in indexed[gi]) {
            // Combining slug and index keeps a row's composition state attached to that entry, and
            // keeps duplicate slugs at different positions apart.
            key("${pr.slug}#$index") {
                val isCur = index == cur
                // Null parts are dropped before joining; for example index 2 with cur 2,
                // difficulty "Medium" and a skipped slug give "#3 · Now · Medium · skipped".
                val meta = listOfNotNull(
                    "#${index + 1}",
                    if (isCur) "Now" else null,
                    pr.difficulty,
                    if (s.skipped.contains(pr.slug)) "skipped" else null
                ).joinToString(" \u00b7 ")
                val sub2: String? = if (meta.isBlank()) null else meta
                // The click callback is remembered per onOpenProblem and problem, so it is
                // recreated only when either changes.
                val onClick = remember(onOpenProblem, pr) { { onOpenProblem(pr.slug) } }
                DsGroupRow(
                    title = pr.title,
                    subtitle = sub2,
                    leading = { SessionProblemLambda2(pr)() },
                    trailing = { SessionProblemLambda3(pr, canEdit, isCur, onGo, index, busy)() },
                    showChevron = false,
                    onClick = onClick,
                )
            }
        }
    }
}
