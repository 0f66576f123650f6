package `fun`.harshit.leetcodecompanion.ui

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
) : Function3<s.z_2, P.n_2, Int, Unit> {

    companion object {
        @JvmStatic
        private fun announcePercent(percent: Double, semantics: G0.A_2) {
            G0.y_2.e("Chance someone asked me: " + percentText(percent), semantics)
        }

        @JvmStatic
        private fun clearSemantics(semantics: G0.A_2) {
            G0.y_2.d(semantics)
        }
    }

    /**
     * The early return skips all card content. Nothing below is emitted on that path.
     */
    override fun invoke(scope: s.z_2, composer: P.n_2, flags: Int) {
        if ((flags and 17) == 16) {
            val skippingComposer = composer as P.r_2
            if (skippingComposer.D()) {
                skippingComposer.T()
                return
            }
        }
        val space = Ds.space
        val columnArrangement = s.l_2.g(space.s)
        val modifierCompanion = b0.q_2.Companion
        val columnPolicy = s.x_2.a(columnArrangement, b0.b_2.n, composer, 0)
        val composerImpl = composer as P.r_2
        val columnKeyHash = composerImpl.P_3
        val columnLocals = composerImpl.n()
        val columnModifier = b0.a_2.d(composer, modifierCompanion)
        val nodeFactory = z0.j_2.b
        composerImpl.d0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.m0()
        }
        val setMeasurePolicy = z0.j_2.f
        P.d_2.d0(setMeasurePolicy, composer, columnPolicy)
        val setLocals = z0.j_2.e
        P.d_2.d0(setLocals, composer, columnLocals)
        val setKeyHash = z0.j_2.g
        if (composerImpl.O || composerImpl.P() != columnKeyHash) {
            l.a_2.l(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        val setModifier = z0.j_2.d
        P.d_2.d0(setModifier, composer, columnModifier)
        s.P_2.a(
            androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f),
            s.l_2.g(space.s),
            s.l_2.g(space.xs),
            0,
            0,
            null,
            X.h_2.c(1314492319, `AmbientUiKt$DecisionCard$1$1$1`(badge, decision, now), composer),
            composer,
            1572870,
            56,
        )
        val heard = decision.heard
        // A blank heard string, including whitespace only, shows "(no text)" so the row is never
        // empty.
        val heardText = if (heard.isBlank()) "(no text)" else heard
        // The prefixes "h" and "a" keep the heard and answer texts of one decision apart. For id
        // "42" they are "h42" and "a42".
        val heardKey = "h" + decision.id
        val typography = Ds.type
        PrivateText(heardText, hide, reveal, heardKey, null, typography.body, 0L, composer, 0, 80)
        val act = decision.act
        composerImpl.Z(-1813900228)
        val empty = P.m_2.b
        val rowScope = s.s0_2.a
        val centerVertically = b0.b_2.l
        if (act != null) {
            // act is converted once. The bar, its colour, its announcement and the caption all
            // derive from this one value, so they always agree.
            val chance = act.toDouble()
            val rowModifier = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
            val rowPolicy = P.w0.t(space, centerVertically, composer, 48)
            val rowKeyHash = composerImpl.P_3
            val rowLocals = composerImpl.n()
            val materializedRow = b0.a_2.d(composer, rowModifier)
            composerImpl.d0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.m0()
            }
            P.d_2.d0(setMeasurePolicy, composer, rowPolicy)
            P.d_2.d0(setLocals, composer, rowLocals)
            if (composerImpl.O || composerImpl.P() != rowKeyHash) {
                l.a_2.l(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            P.d_2.d0(setModifier, composer, materializedRow)
            val progress = chance.toFloat()
            val barModifier = rowScope.a(modifierCompanion, 1.0f, true)
            composerImpl.Z(-1567702324)
            // The semantics lambda is rebuilt only when chanceChanged is true or semanticsLambda
            // still equals empty. Otherwise the same instance is passed to the bar again.
            val chanceChanged = composerImpl.c(chance)
            var semanticsLambda = composerImpl.P()
            if (chanceChanged || semanticsLambda === empty) {
                // The spoken text is "Chance someone asked me: " followed by percentText(chance),
                // the same formatter the caption below uses.
                semanticsLambda = { semantics: G0.A_2 -> announcePercent(chance, semantics) }
                composerImpl.j0(semanticsLambda)
            }
            val describeChance = semanticsLambda as (G0.A_2) -> Unit
            composerImpl.r(false)
            // The thresholds are inclusive. 0.6 and above uses up, 0.25 up to below 0.6 uses warn,
            // and anything lower uses textLo. For example, 0.72 → up, 0.3 → warn, 0.1 → textLo.
            DsProgress(
                progress,
                G0.p_2.b(barModifier, false, describeChance),
                if (chance >= 0.6) up else if (chance >= 0.25) warn else textLo,
                0.0f,
                composer,
                0,
                8,
            )
            // The visible caption and the announced text share percentText(chance), so changing
            // the format changes both.
            val askedText = percentText(chance) + " asked me"
            val caption = typography.caption
            L.q4.b(askedText, null, textLo, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, caption, composer, 0, 0, 65530)
            composerImpl.r(true)
        }
        composerImpl.r(false)
        // The second opinion line appears only when secondOpinionText returns non-null, and it is
        // always coloured warn.
        val explicitText: String? = secondOpinionText(decision)
        composerImpl.Z(-1813883582)
        if (explicitText != null) {
            val secondary = typography.secondary
            L.q4.b(explicitText, null, warn, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, secondary, composer, 0, 0, 65530)
        }
        composerImpl.r(false)
        val answer: String? = decision.answer
        composerImpl.Z(-1813880861)
        // The "Answer" label and the answer text appear together or not at all.
        if (answer != null) {
            val label = typography.label
            val labelColor = textLo
            composerImpl.Z(2020186485)
            var labelSemantics = composerImpl.P()
            // This check depends on no input, only on labelSemantics still being empty. It is
            // built once and then reused for every answer.
            if (labelSemantics === empty) {
                labelSemantics = { semantics: G0.A_2 -> clearSemantics(semantics) }
                composerImpl.j0(labelSemantics)
            }
            val answerLabelSemantics = labelSemantics as (G0.A_2) -> Unit
            composerImpl.r(false)
            L.q4.b("Answer", G0.p_2.b(modifierCompanion, false, answerLabelSemantics), labelColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, label, composer, 6, 0, 65528)
            // Like the heard text, the answer goes through PrivateText with the same hide and
            // reveal, so both follow one privacy state.
            PrivateText(answer, hide, reveal, "a" + decision.id, null, typography.body, 0L, composer, 0, 80)
        }
        composerImpl.r(false)
        val sendRowModifier = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
        val sendRowPolicy = P.w0.t(space, centerVertically, composer, 48)
        val sendRowKeyHash = composerImpl.P_3
        val sendRowLocals = composerImpl.n()
        val materializedSendRow = b0.a_2.d(composer, sendRowModifier)
        composerImpl.d0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.m0()
        }
        P.d_2.d0(setMeasurePolicy, composer, sendRowPolicy)
        P.d_2.d0(setLocals, composer, sendRowLocals)
        if (composerImpl.O || composerImpl.P() != sendRowKeyHash) {
            l.a_2.l(sendRowKeyHash, composerImpl, sendRowKeyHash, setKeyHash)
        }
        P.d_2.d0(setModifier, composer, materializedSendRow)
        val sent: String? = sentLine(decision)
        composerImpl.Z(2020195705)
        if (sent != null) {
            val secondary = typography.secondary
            // A sent line is coloured up only for pushed decisions. Otherwise it uses textLo.
            L.q4.b(sent, null, if (decision.pushed) up else textLo, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, secondary, composer, 0, 0, 65530)
        }
        composerImpl.r(false)
        s.e_2.b(composer, rowScope.a(modifierCompanion, 1.0f, true))
        val ms: Number? = decision.ms
        composerImpl.Z(2020200423)
        if (ms != null) {
            // toInt truncates, so 12.9 shows as "12 ms".
            val msText = "${ms.toInt()} ms"
            val caption = typography.caption
            L.q4.b(msText, null, textLo, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, caption, composer, 0, 0, 65530)
        }
        composerImpl.r(false)
        composerImpl.r(true)
        composerImpl.Z(-1813860362)
        // Details and note appear only on an expanded card. A collapsed card never shows source,
        // mode, route, tokens or note.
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
            // Null parts are dropped before joining, and the order is fixed. Source "mic" with
            // 12.7 tokens gives "Source mic  ·  12 tokens".
            val details = listOfNotNull(
                sourceText,
                modeText,
                routeText,
                if (tokens != null) "${tokens.toInt()} tokens" else null,
            ).joinToString("  ·  ")
            composerImpl.Z(-1813853421)
            // When all four parts are null the joined string is empty and no caption is drawn.
            if (details.length > 0) {
                val caption = typography.caption
                L.q4.b(details, null, textLo, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, caption, composer, 0, 0, 65530)
            }
            composerImpl.r(false)
            val note = decision.note
            if (note != null) {
                val caption = typography.caption
                L.q4.b(note, null, textLo, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, caption, composer, 0, 0, 65530)
            }
        }
        composerImpl.r(false)
        // Pushed decisions get ProminentFeedback and the rest get FeedbackRow. Both receive the
        // same feedback value and callback.
        if (decision.pushed) {
            composerImpl.Z(-1813847150)
            ProminentFeedback(decision.feedback, onFeedback, composer, 0)
        } else {
            composerImpl.Z(-1813845652)
            FeedbackRow(decision.feedback, onFeedback, composer, 0)
        }
        composerImpl.r(false)
        composerImpl.r(true)
    }
}
