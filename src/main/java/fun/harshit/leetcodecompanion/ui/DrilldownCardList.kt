/*
 * Renders a list of cluster JSON elements as stacked blocks, each with a name, a counts caption, a
 * bar scaled against maxEnc, a difficulty stack and its top questions, and a divider after each
 * block. The caller owns the all flag, so expanding or collapsing here is seen by anything else
 * reading that state; until the flag is set, only the first 24 clusters are shown.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsDivider
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import kotlinx.serialization.json.JsonElement

/** The clusters themselves, with a control to see the rest beyond the top 24. */
internal class DrilldownCardList(
    private val clusters: List<JsonElement>,
    private val all: MutableState<Boolean>,
    private val maxEnc: Double,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // With 30 clusters and all false, this takes the first 24; take returns a shorter list
        // whole, so fewer than 24 clusters need no special case.
        val shown = clusters.take(if (all.value) clusters.size else 24)
        shown.forEach { cluster ->
            Column(
                modifier = Modifier.fillMaxWidth().padding(vertical = Ds.space.xs),
                verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
            ) {
                Text(js(cluster, "name") ?: "", color = textHi, style = Ds.type.label)
                Text(
                    "${inum(jd(cluster, "q"))} Qs · ${inum(jd(cluster, "enc"))} asks · " +
                        "${pct(jd(cluster, "medianAcRate"))} acc",
                    color = textLo,
                    style = Ds.type.caption.merge(dsTabular),
                )
                // The bar length is the cluster's enc over maxEnc, so an enc of 30 against a
                // maxEnc of 120 gives 0.25; a missing enc draws an empty bar.
                IntelBar((jd(cluster, "enc") ?: 0.0) / maxEnc)
                // A missing difficulty count becomes 0.0, so the stack is still drawn with that
                // segment empty.
                IntelStack(
                    jd(cluster, "easy") ?: 0.0,
                    jd(cluster, "medium") ?: 0.0,
                    jd(cluster, "hard") ?: 0.0,
                    heightDp = 6.dp,
                )
                ja(cluster, "top").forEach { question -> QuestionRow(question) }
            }
            DsDivider()
        }
        // The toggle appears only when some clusters are hidden, so a list of 24 or fewer has no
        // button.
        if (clusters.size > 24) {
            val label =
                if (all.value) {
                    "Show top 24 only"
                } else {
                    "Show all ${clusters.size} clusters"
                }
            // For 30 clusters the label reads "Show all 30 clusters" while collapsed, and flipping
            // all re-runs the take above.
            DsButton(
                text = label,
                onClick = remember(all) { { all.value = !all.value } },
                modifier = Modifier.fillMaxWidth(),
                style = DsButtonStyle.Ghost,
            )
        }
    }
}
