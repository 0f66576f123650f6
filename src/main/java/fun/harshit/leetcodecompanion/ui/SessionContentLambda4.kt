package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.DsInsetGroup

/**
 * Lazy list item for group p1: an inset group whose content is the problems of that group.
 */
internal class SessionContentLambda4(
    private val indexed: List<List<IndexedValue<SessionProblem>>>,
    private val cur: Int,
    private val session: PracticeSession,
    private val onOpenProblem: (String) -> Unit,
    private val canEdit: Boolean,
    private val onGo: (Int) -> Unit,
    private val busy: Boolean
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(p0: LazyItemScope, p1: Int, p2: Composer, p3: Int) {
        var var5: Int = p3
        // When the caller has not reported whether p1 changed, it is compared here so that the
        // skip check below accounts for the group index.
        if ((p3 and 0x30) == 0) {
            var5 = p3 or (if (p2.changed(p1)) 32 else 16)
        }

        if ((var5 and 0x91) == 144 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }
        DsInsetGroup(
            null,
            if (p1 == 0) "Queue" else null,
            null,
            0.dp,
            composableLambda(
                p2,
                -1090133700,
                true,
                SessionGroupLambda(indexed, p1, cur, session, onOpenProblem, canEdit, onGo, busy)
            ),
            p2,
            24576,
            13
        )
    }
}
