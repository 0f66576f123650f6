/*
 * Draws the body of one decision card inside a Column. The body holds a badge row, the heard text,
 * an optional chance bar with caption, an optional second-opinion line and an optional answer.
 * Below those come a row with the sent line and timing, extra details when expanded, and feedback
 * controls. All values come from the constructor fields, and the class keeps no state of its own.
 * What persists between recompositions sits in the composer's remembered slots. Each optional
 * section is wrapped in its own replace group, so showing or hiding it does not shift the slots of
 * the sections after it.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsProgress
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.warn

/**
 * Column content of a decision card: header row, heard text, chance bar,
 * second opinion, answer, delivery line, optional details and feedback.
 */
internal class DecisionCardLambda(
    private val decision: AmbientDecision,
    private val hide: Boolean,
    private val reveal: RevealState,
    private val expanded: Boolean,
    private val onFeedback: (String) -> Unit,
    private val badge: AmbientBadge,
    private val now: Long,
) : @Composable (ColumnScope) -> Unit {

    /**
     * Helpers used by the remembered semantics lambdas below, so those lambdas capture only their
     * inputs.
     */
    companion object {
        @JvmStatic
        private fun announcePercent(percent: Double, semantics: SemanticsPropertyReceiver) {
            // Builds the spoken description from the same value that drives the bar, so what is
            // heard matches what is shown.
            semantics.contentDescription = "Chance someone asked me: " + percentText(percent)
        }

        @JvmStatic
        private fun clearSemantics(semantics: SemanticsPropertyReceiver) {
            // Marks the node as a heading. It is applied to the "Answer" label so accessibility
            // services announce that label as a heading.
            semantics.heading()
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke(scope: ColumnScope) {
        val composer = currentComposer
        val space = Ds.space
        val columnArrangement = Arrangement.spacedBy(space.s)
        val modifierCompanion = Modifier
        val composerImpl = composer
        Column(modifierCompanion, columnArrangement, Alignment.Start) {
        // FlowRow wraps the badge content onto more lines when it is too wide. It uses s spacing
        // between items and xs spacing between lines.
        FlowRow(
            modifierCompanion.fillMaxWidth(1.0f),
            Arrangement.spacedBy(space.s),
            Arrangement.spacedBy(space.xs),
        ) { DecisionCardBadge(badge, decision, now) }
        val heard = decision.heard
        // isBlank also catches whitespace-only text, so "   " shows as "(no text)".
        val heardText = if (heard.isBlank()) "(no text)" else heard
        // The "h" prefix here and the "a" prefix for the answer give the two texts of one decision
        // different keys.
        val heardKey = "h" + decision.id
        val typography = Ds.type
        PrivateText(heardText, hide, reveal, heardKey, style = typography.body)
        val act = decision.act
        // Must pair with the endReplaceGroup after the chance row. It keeps that row's slots apart
        // whether or not act is null.
        composerImpl.startReplaceGroup(-1813900228)
        val empty = Composer.Empty
        val centerVertically = Alignment.CenterVertically
        if (act != null) {
            // The value is used unscaled, both as the bar's progress and against the 0.6 and 0.25
            // colour thresholds.
            val chance = act.toDouble()
            val rowModifier = modifierCompanion.fillMaxWidth(1.0f)
            Row(rowModifier, Arrangement.spacedBy(space.s), centerVertically) {
            val progress = chance.toFloat()
            val barModifier = modifierCompanion.weight(1.0f, true)
            composerImpl.startReplaceGroup(-1567702324)
            // The lambda is rebuilt only when chance differs from the last composition or nothing
            // is stored yet. Otherwise the stored instance is reused, so the semantics modifier
            // stays the same across recompositions.
            val chanceChanged = composerImpl.changed(chance)
            var semanticsLambda = composerImpl.rememberedValue()
            if (chanceChanged || semanticsLambda === empty) {
                semanticsLambda = { semantics: SemanticsPropertyReceiver -> announcePercent(chance, semantics) }
                composerImpl.updateRememberedValue(semanticsLambda)
            }
            val describeChance = semanticsLambda as (SemanticsPropertyReceiver) -> Unit
            composerImpl.endReplaceGroup()
            DsProgress(
                progress,
                barModifier.semantics(false, describeChance),
                if (chance >= 0.6) up else if (chance >= 0.25) warn else textLo,
            )
            val askedText = percentText(chance) + " asked me"
            val caption = typography.caption
            Text(askedText, color = textLo, style = caption)
            }
        }
        composerImpl.endReplaceGroup()
        // When this returns null, no second-opinion line is drawn.
        val explicitText: String? = secondOpinionText(decision)
        composerImpl.startReplaceGroup(-1813883582)
        if (explicitText != null) {
            val secondary = typography.secondary
            Text(explicitText, color = warn, style = secondary)
        }
        composerImpl.endReplaceGroup()
        val answer: String? = decision.answer
        composerImpl.startReplaceGroup(-1813880861)
        if (answer != null) {
            val label = typography.label
            val labelColor = textLo
            composerImpl.startReplaceGroup(2020186485)
            var labelSemantics = composerImpl.rememberedValue()
            // This lambda depends on no input, so it is stored once and reused for the life of
            // this slot.
            if (labelSemantics === empty) {
                labelSemantics = { semantics: SemanticsPropertyReceiver -> clearSemantics(semantics) }
                composerImpl.updateRememberedValue(labelSemantics)
            }
            val answerLabelSemantics = labelSemantics as (SemanticsPropertyReceiver) -> Unit
            composerImpl.endReplaceGroup()
            Text("Answer", modifierCompanion.semantics(false, answerLabelSemantics), labelColor, style = label)
            PrivateText(answer, hide, reveal, "a" + decision.id, style = typography.body)
        }
        composerImpl.endReplaceGroup()
        val sendRowModifier = modifierCompanion.fillMaxWidth(1.0f)
        // Row holding the sent line on the left and the timing caption pushed to the right edge.
        Row(sendRowModifier, Arrangement.spacedBy(space.s), centerVertically) {
        val sent: String? = sentLine(decision)
        composerImpl.startReplaceGroup(2020195705)
        if (sent != null) {
            val secondary = typography.secondary
            // The sent line is coloured up for pushed decisions and textLo otherwise.
            Text(sent, color = if (decision.pushed) up else textLo, style = secondary)
        }
        composerImpl.endReplaceGroup()
        // The weighted Spacer takes the remaining width, so the ms caption ends up at the far end
        // of the row.
        Spacer(modifierCompanion.weight(1.0f, true))
        val ms: Number? = decision.ms
        composerImpl.startReplaceGroup(2020200423)
        if (ms != null) {
            // toInt truncates, so 12.9 prints as "12 ms".
            val msText = "${ms.toInt()} ms"
            val caption = typography.caption
            Text(msText, color = textLo, style = caption)
        }
        composerImpl.endReplaceGroup()
        }
        composerImpl.startReplaceGroup(-1813860362)
        // The source, mode, route, tokens and note lines appear only when the card is expanded.
        if (expanded) {
            val source = decision.source
            val sourceText: String? = if (source != null) {
                "Source $source"
            } else {
                null
            }
            val mode: String? = decision.mode
            val modeText: String? = if (mode != null) {
                "Mode $mode"
            } else {
                null
            }
            val routeUsed: String? = decision.routeUsed
            val routeText: String? = if (routeUsed != null) {
                "Answered by $routeUsed"
            } else {
                null
            }
            val tokens: Number? = decision.tokens
            // Null parts are dropped before joining. For example, source "x" and tokens 340.0,
            // with no mode or route, give "Source x  ·  340 tokens". If all four are null the
            // result is an empty string.
            val details = listOfNotNull(
                sourceText,
                modeText,
                routeText,
                if (tokens != null) "${tokens.toInt()} tokens" else null,
            ).joinToString("  ·  ")
            composerImpl.startReplaceGroup(-1813853421)
            // An empty details string draws nothing, rather than an empty caption.
            if (details.length > 0) {
                val caption = typography.caption
                Text(details, color = textLo, style = caption)
            }
            composerImpl.endReplaceGroup()
            val note = decision.note
            if (note != null) {
                val caption = typography.caption
                Text(note, color = textLo, style = caption)
            }
        }
        composerImpl.endReplaceGroup()
        // Each branch opens its own group key. Switching between pushed and not pushed therefore
        // discards the other control's state instead of reusing its slots.
        if (decision.pushed) {
            composerImpl.startReplaceGroup(-1813847150)
            ProminentFeedback(decision.feedback, onFeedback)
        } else {
            composerImpl.startReplaceGroup(-1813845652)
            FeedbackRow(decision.feedback, onFeedback)
        }
        composerImpl.endReplaceGroup()
        }
    }
}
