/*
 * Renders one retrieval question and sends every user action back through ReelActions, keeping no
 * state of its own. The controls shown depend on whether the retrieval has choices and on the
 * revealed and selfRated flags in RetrievalUi. Before revealed is set, the panel only asks: rows
 * accept a pick, or a button reveals the free-recall answer. After it is set, the answer, the
 * explanation and the follow-up buttons appear.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.bodyL
import `fun`.harshit.core.ds.callout
import `fun`.harshit.core.ds.headline
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.study.reels.Retrieval

/**
 * The panel body for an active [Retrieval]. Pure UI over the hoisted [RetrievalUi] state.
 *
 * Multiple-choice questions lock on selection; free recall has no selection, so its reveal is
 * gated behind "Show the answer" and resolved by self-rating ("I remembered" / "Not yet").
 * After either resolution the re-watch / next-reel buttons render.
 */
@Composable
internal fun ColumnScope.RetrievalPanelContent(
    retrieval: Retrieval,
    ui: RetrievalUi,
    actions: ReelActions,
    hasNext: Boolean,
) {
    Text(
        text = retrieval.prompt,
        style = Ds.type.headline,
        color = textHi,
    )

    // The choices list alone decides the mode: an empty list is treated as free recall, so a
    // question with zero choices never shows choice rows.
    if (retrieval.choices.isNotEmpty()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            retrieval.choices.forEachIndexed { index, choice ->
                val state = when {
                    // The order of these checks matters. Before the reveal every row is Plain, so
                    // nothing hints at the answer. After it, the correct row is checked before the
                    // picked one, so a correct pick shows as Right, not Wrong. For example, with
                    // correctIndex 2 and picked 0, row 2 is Right, row 0 is Wrong and row 1 is
                    // Plain.
                    !ui.revealed -> ChoiceState.Plain
                    index == retrieval.correctIndex -> ChoiceState.Right
                    index == ui.picked -> ChoiceState.Wrong
                    else -> ChoiceState.Plain
                }
                // Once the answer is revealed, the row gets null as its click handler, which is
                // what stops any further picks.
                ChoiceRow(
                    index,
                    choice,
                    state,
                    if (ui.revealed) null else ({ actions.retrievalPick(index) }),
                )
            }
        }
    } else if (!ui.revealed) {
        // Free recall: nothing to select — gate the answer behind an explicit reveal.
        DsButton(
            label = "Show the answer",
            onClick = actions::retrievalReveal,
            style = DsButtonStyle.Tonal,
            modifier = Modifier.fillMaxWidth(),
        )
    }

    if (ui.revealed) {
        // The answer text, for free recall only (MCQs already render it in the rows).
        // Announced politely to accessibility services when it appears.
        if (!retrieval.answer.isBlank() && retrieval.choices.isEmpty()) {
            Text(
                text = retrieval.answer,
                style = Ds.type.bodyL,
                color = textHi,
                modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
            )
        }
        // The explanation shows in both modes after the reveal and is skipped when it is blank.
        if (!retrieval.explanation.isBlank()) {
            Text(
                text = retrieval.explanation,
                style = Ds.type.callout,
                color = textLo,
            )
        }

        // selfRated is only checked when there are no choices. Multiple-choice questions therefore
        // go straight to the follow-up buttons, while free recall shows them only after the user
        // rates themselves.
        if (retrieval.choices.isEmpty() && !ui.selfRated) {
            // The self-rating fork for free recall.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                DsButton(
                    label = "Not yet",
                    onClick = { actions.retrievalSelfRate(false) },
                    style = DsButtonStyle.Tonal,
                    modifier = Modifier.weight(1f),
                )
                DsButton(
                    label = "I remembered",
                    onClick = { actions.retrievalSelfRate(true) },
                    modifier = Modifier.weight(1f),
                )
            }
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // closeRetrieval runs before seekTo(0L), so the panel is dismissed and the reel
                // restarts from its beginning.
                DsButton(
                    label = "Watch again",
                    onClick = {
                        actions.closeRetrieval()
                        actions.seekTo(0L)
                    },
                    style = DsButtonStyle.Tonal,
                    modifier = Modifier.weight(1f),
                )
                // On the last reel hasNext is false, so the button reads "Done" and only closes
                // the panel without calling nextReel.
                DsButton(
                    label = if (hasNext) "Next reel" else "Done",
                    onClick = {
                        actions.closeRetrieval()
                        if (hasNext) actions.nextReel()
                    },
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}
