package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.TextLo

/**
 * Header item of the session list. It shows a progress dial next to the title, a done and streak
 * summary, and the difficulty segments.
 */
internal class SessionContentLambda1(
    private val gutter: Dp,
    private val s: PracticeSession,
    private val title: String
) : Function3<LazyItemScope, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: LazyItemScope, p1: Composer, p2: Int) {
        if ((p2 and 0x11) == 16 && p1.skipping) {
            p1.skipToGroupEnd()
            return
        }
        val modifier = Modifier.padding(horizontal = gutter)
        val verticalAlignment = Alignment.CenterVertically
        val horizontalArrangement = Arrangement.spacedBy(Ds.space.m)

        // Row node: dial on the left, title and summary column on the right
        val rowPolicy = rowMeasurePolicy(horizontalArrangement, verticalAlignment, p1, 48)
        val rowKeyHash = p1.currentCompositeKeyHash
        val rowLocals = p1.currentCompositionLocalMap
        val rowModifier = p1.materialize(modifier)
        p1.startReusableNode()
        if (p1.inserting) {
            p1.createNode(ComposeUiNode.Constructor)
        } else {
            p1.useNode()
        }
        Updater<ComposeUiNode>(p1).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(p1).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
        // The key hash is pushed to the node only on insert or when it differs from the stored
        // value, so an unchanged node is not rewritten.
        if (p1.inserting || p1.rememberedValue() != rowKeyHash) {
            p1.updateRememberedValue(rowKeyHash)
            p1.apply(rowKeyHash, ComposeUiNode.SetCompositeKeyHash)
        }
        Updater<ComposeUiNode>(p1).set(rowModifier, ComposeUiNode.SetModifier)

        ProgressDial(s.done, s.total, null, Ds.size.row, p1, 0, 4)

        // A weight of 1 with fill lets the text column take all row width left over after the
        // dial.
        val columnModifier = with(RowScopeInstance) { Modifier.weight(1f, true) }
        val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(Ds.space.xs), Alignment.Start, p1, 0)
        val columnKeyHash = p1.currentCompositeKeyHash
        val columnLocals = p1.currentCompositionLocalMap
        val materializedColumn = p1.materialize(columnModifier)
        p1.startReusableNode()
        if (p1.inserting) {
            p1.createNode(ComposeUiNode.Constructor)
        } else {
            p1.useNode()
        }
        Updater<ComposeUiNode>(p1).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(p1).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
        if (p1.inserting || p1.rememberedValue() != columnKeyHash) {
            p1.updateRememberedValue(columnKeyHash)
            p1.apply(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
        }
        Updater<ComposeUiNode>(p1).set(materializedColumn, ComposeUiNode.SetModifier)

        val heading = Ds.type.heading
        p1.startReplaceGroup(-1131562390)
        var headingSemantics = p1.rememberedValue()
        // No inputs are checked, so the heading semantics lambda is built once and reused on every
        // recomposition.
        if (headingSemantics === Composer.Empty) {
            // Marks the title as a heading for accessibility services
            headingSemantics = { receiver: SemanticsPropertyReceiver -> receiver.heading() }
            p1.updateRememberedValue(headingSemantics)
        }
        p1.endReplaceGroup()
        L.q4.b(
            title,
            Modifier.semantics(false, headingSemantics as SemanticsPropertyReceiver.() -> Unit),
            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            heading,
            p1, 0, 0, 65532
        )

        // Example: done 3, total 10, current streak 2 and best 5 give "3 of 10 done · streak 2
        // (best 5)". A zero value drops its own part, so the best streak can appear without the
        // current one.
        val builder = StringBuilder()
        builder.append("${s.done} of ${s.total} done")
        if (s.currentStreak > 0) {
            builder.append(" \u00b7 streak ${s.currentStreak}")
        }
        if (s.bestStreak > 0) {
            builder.append(" (best ${s.bestStreak})")
        }
        val summary = builder.toString()
        val secondary = Ds.type.secondary
        L.q4.b(
            summary,
            null,
            TextLo,
            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            secondary,
            p1, 0, 0, 65530
        )
        DifficultySegments(s.byDifficulty, null, p1, 0, 2)
        // Closes the column node first and then the row node, matching the order of the two
        // startReusableNode calls.
        p1.endNode()
        p1.endNode()
    }
}
