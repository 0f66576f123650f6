package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import `fun`.harshit.core.ds.DsGroupRow

/**
 * Body of one inset group. It renders the problems in indexed[gi] and keeps each problem's overall
 * queue index.
 */
internal class SessionGroupLambda(
    private val indexed: List<List<IndexedValue<SessionProblem>>>,
    private val gi: Int,
    private val cur: Int,
    private val s: PracticeSession,
    private val onOpenProblem: (String) -> Unit,
    private val canEdit: Boolean,
    private val onGo: (Int) -> Unit,
    private val busy: Boolean
) : Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Composer, p1: Int) {
        if ((p1 and 3) == 2 && p0.skipping) {
            p0.skipToGroupEnd()
            return
        }
        for ((index, pr) in indexed[gi]) {
            // Each row is keyed by slug plus overall index, so rows keep their state when the list
            // moves, and repeated slugs stay distinct.
            p0.startMovableGroup(-1131526213, "${pr.slug}#$index")
            val isCur = index == cur
            val title = pr.title
            // Example: index 2, the current problem, "Medium" and skipped give "#3 · Now · Medium
            // · skipped". Null parts are dropped.
            val meta = listOfNotNull(
                "#${index + 1}",
                if (isCur) "Now" else null,
                pr.difficulty,
                if (s.skipped.contains(pr.slug)) "skipped" else null
            ).joinToString(" \u00b7 ")
            val sub2: String? = if (meta.isBlank()) null else meta
            val leading = composableLambda(p0, -1428270346, true, SessionProblemLambda2(pr))
            val trailing = composableLambda(
                p0,
                -1641826925,
                true,
                SessionProblemLambda3(pr, canEdit, isCur, onGo, index, busy)
            )
            p0.startReplaceGroup(-1131515754)
            // The click lambda is rebuilt when the callback or the problem changes, so it always
            // opens the shown slug.
            val changed = p0.changed(onOpenProblem) or p0.changed(pr)
            var onClick = p0.rememberedValue()
            if (changed || onClick === Composer.Empty) {
                onClick = { onOpenProblem(pr.slug) }
                p0.updateRememberedValue(onClick)
            }
            p0.endReplaceGroup()
            DsGroupRow(
                title,
                null,
                sub2,
                leading,
                null,
                0L,
                trailing,
                false,
                onClick as () -> Unit,
                false,
                false,
                0,
                p0,
                1575936,
                0,
                3762
            )
            p0.endMovableGroup()
        }
    }
}
