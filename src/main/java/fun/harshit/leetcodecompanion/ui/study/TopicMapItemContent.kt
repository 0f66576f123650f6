/*
 * Draws the header of the topic map as a padded column whose parts appear only when their data
 * applies: the pack description when it is not blank, a freshness line once the pack has been
 * fetched, and a mastery bar with a percent and topic count unless the pack is an adapter.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsFreshness
import `fun`.harshit.core.ds.DsProgress
import `fun`.harshit.core.ds.callout
import `fun`.harshit.core.ds.footnote
import `fun`.harshit.core.ds.layout
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.suite.SwrState
import `fun`.harshit.leetcodecompanion.study.SubjectPack

// Header item of the topic map: description, freshness and, for authored packs, mastery progress.
private class TopicMapItemContent(
    private val pack: SubjectPack,
    private val state: SwrState<String>,
    private val mastery: Double,
    private val mastered: Int,
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(horizontal = Ds.layout.margin()),
            verticalArrangement = Arrangement.spacedBy(Ds.space.s),
        ) {
            if (!pack.description.isBlank()) {
                Text(
                    text = pack.description,
                    color = textLo,
                    style = Ds.type.callout,
                )
            }
            // A fetchedAt of zero or less counts as never fetched, so no freshness line is drawn;
            // refreshing marks the line as live.
            if (state.fetchedAt > 0L) {
                DsFreshness(
                    updatedAtMs = state.fetchedAt,
                    live = state.refreshing,
                )
            }
            if (!pack.isAdapter) {
                // The column gets its own semantics node carrying the spoken mastery state, and
                // its children's semantics are not merged into it.
                Column(Modifier.semantics(mergeDescendants = false) { describeMastery(mastery, this) }) {
                    DsProgress(mastery.toFloat())
                    // The percent is truncated, not rounded: mastery 0.456 with 3 mastered of 7
                    // topics reads "45% mastered - 3 of 7 topics".
                    Text(
                        text = "${(100 * mastery).toInt()}% mastered - $mastered of ${pack.topics.size} topics",
                        modifier = Modifier.padding(top = Ds.space.xs),
                        color = textLo,
                        style = Ds.type.footnote,
                    )
                }
            }
        }
    }

    private companion object {
        // Spoken description of the mastery bar.
        private fun describeMastery(mastery: Double, receiver: SemanticsPropertyReceiver) {
            // Truncates the same way as the visible text, so 0.456 is spoken as "45 percent
            // mastered" and matches the label.
            receiver.stateDescription = (mastery * 100).toInt().toString() + " percent mastered"
        }
    }
}
