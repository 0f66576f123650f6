package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle

/**
 * Trailing slot of a problem row. It lays out a platform badge, an optional "Go" button and a
 * watch-later button in one row.
 */
internal class SessionProblemLambda3(
    private val problem: SessionProblem,
    private val canEdit: Boolean,
    private val isCur: Boolean,
    private val onGo: (Int) -> Unit,
    private val i: Int,
    private val busy: Boolean
) : Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Composer, p1: Int) {
        if ((p1 and 3) == 2 && p0.skipping) {
            p0.skipToGroupEnd()
            return
        }
        val verticalAlignment = Alignment.CenterVertically
        val horizontalArrangement = Arrangement.spacedBy(Ds.space.xs)

        // Row node holding the badge, the optional "Go" button and the watch-later button
        val rowPolicy = rowMeasurePolicy(horizontalArrangement, verticalAlignment, p0, 48)
        val rowKeyHash = p0.currentCompositeKeyHash
        val rowLocals = p0.currentCompositionLocalMap
        val rowModifier = p0.materialize(Modifier)
        p0.startReusableNode()
        if (p0.inserting) {
            p0.createNode(ComposeUiNode.Constructor)
        } else {
            p0.useNode()
        }
        Updater<ComposeUiNode>(p0).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(p0).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
        if (p0.inserting || p0.rememberedValue() != rowKeyHash) {
            p0.updateRememberedValue(rowKeyHash)
            p0.apply(rowKeyHash, ComposeUiNode.SetCompositeKeyHash)
        }
        Updater<ComposeUiNode>(p0).set(rowModifier, ComposeUiNode.SetModifier)

        PlatformBadge(problem.slug, null, p0, 0, 2)
        // This group wraps the conditional button so that showing or hiding it leaves the
        // watch-later button's slots in place.
        p0.startReplaceGroup(1056745897)
        // "Go" appears only when editing is allowed and this row is not already the current
        // problem.
        if (canEdit && !isCur) {
            p0.startReplaceGroup(1056746981)
            // The click lambda is rebuilt when onGo or the index changes, so it never jumps to an
            // outdated position.
            val changed = p0.changed(onGo) or p0.changed(i)
            var onClick = p0.rememberedValue()
            if (changed || onClick === Composer.Empty) {
                onClick = { onGo(i) }
                p0.updateRememberedValue(onClick)
            }
            p0.endReplaceGroup()
            // The accessibility label is one-based, so index 0 reads "Go to problem 1". Like the
            // skip button, this one is disabled while busy.
            DsButton(
                "Go",
                onClick as () -> Unit,
                null,
                DsButtonStyle.Ghost,
                null,
                !busy,
                "Go to problem ${i + 1}",
                null,
                p0,
                3078,
                148
            )
        }
        p0.endReplaceGroup()
        WatchLaterButton(problem.slug, null, p0, 0, 2)
        p0.endNode()
    }
}
