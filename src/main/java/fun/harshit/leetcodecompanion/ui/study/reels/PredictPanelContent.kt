/*
 * Renders a checkpoint's question panel as the prompt headline, then one of three layouts chosen
 * from the choice list and the answered flag. With no choices there is only a Continue button.
 * Unanswered choices appear as tappable rows with a skip button. Once answered, the rows become
 * read-only with right and wrong marks, followed by the explanation and Try again / Continue.
 * Every action goes through the shared ReelActions bundle, so the panel only reflects the answered
 * and state values its caller supplies.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.material3.Text
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.callout
import `fun`.harshit.core.ds.headline
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.ok
import `fun`.harshit.leetcodecompanion.study.reels.Checkpoint
import `fun`.harshit.leetcodecompanion.study.reels.EntryState

/**
 * The **Predict** panel: the prompt, then either a **Continue** (no choices) or the answer
 * choice rows with their correct / wrong states, a skip, and — once answered — the explanation
 * with retake / continue.
 *
 * @param cp the predict checkpoint (its prompt, choices, correct index, and explanation).
 * @param actions the panel action bundle (answer, skip, retake, continue).
 * @param answered whether a choice has been answered.
 * @param state the answer state (which choice, and whether correct).
 */
internal class PredictPanelContent(
    private val cp: Checkpoint,
    private val actions: ReelActions,
    private val answered: Boolean,
    private val state: EntryState,
) {
    /**
     * As a ColumnScope extension, this must be invoked inside a caller's Column, and its children
     * stack in that column.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Text(cp.prompt, color = textHi, style = Ds.type.headline)
        // An empty choice list means a prompt-only checkpoint, and its Continue calls
        // skipCheckpoint, not continueAfter.
        if (cp.choices.isEmpty()) {
            DsButton("Continue", onClick = actions::skipCheckpoint, modifier = Modifier.fillMaxWidth())
        } else {
            Column(Modifier.fillMaxWidth()) {
                cp.choices.forEachIndexed { i, choice ->
                    val st =
                        if (!answered) {
                            ChoiceState.Plain
                        } else if (i == cp.correctIndex) {
                            ChoiceState.Right
                        } else if (state.choice == i) {
                            ChoiceState.Wrong
                        } else {
                            ChoiceState.Plain
                        }
                    ChoiceRow(
                        index = i,
                        text = choice,
                        state = st,
                        onCommit =
                            if (!answered) {
                                // After answering, onCommit is null, so the rows get no commit
                                // handler. Before that, each row's lambda is remembered per
                                // actions and index.
                                remember(actions, i) {
                                    { actions.answer(i) }
                                }
                            } else {
                                null
                            },
                    )
                }
            }
            if (!answered) {
                DsButton(
                    text = "Skip the question",
                    onClick = actions::skipCheckpoint,
                    modifier = Modifier.fillMaxWidth(),
                    style = DsButtonStyle.Ghost,
                )
            } else {
                // The verdict prefix comes only from state.correct, and a null flag adds no
                // prefix.
                val prefix =
                    when (state.correct) {
                        true -> "Right. "
                        false -> "Not quite. "
                        null -> ""
                    }
                // A polite live region lets screen readers announce the explanation when it
                // appears without cutting off current speech. mergeDescendants false keeps it a
                // separate semantics node.
                val explainModifier =
                    Modifier.semantics(
                        mergeDescendants = false,
                        properties =
                            remember<SemanticsPropertyReceiver.() -> Unit> {
                                { liveRegion = LiveRegionMode.Polite }
                            },
                    )
                // The ok color is used only when correct is exactly true, while false and null
                // both fall back to textHi.
                Text(
                    prefix + cp.explanation,
                    modifier = explainModifier,
                    color = if (state.correct == true) ok else textHi,
                    style = Ds.type.callout,
                )
                // Each button gets weight 1f, so the two split the row's width evenly, with
                // spacing s between them.
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                ) {
                    DsButton(
                        "Try again",
                        onClick = actions::retake,
                        modifier = Modifier.weight(1f),
                        style = DsButtonStyle.Tonal,
                    )
                    DsButton("Continue", onClick = actions::continueAfter, modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
