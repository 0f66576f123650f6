/*
 * Draws the loop simulator: a slider sets how many questions are in the loop, and each row shows
 * its probability as a rounded percent above a bar. The slider writes k through updateValue. The
 * caller owns k and supplies both the shown count kk and the rows, so this function computes no
 * probabilities itself.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.core.ds.DsSliderRow

/** Loop simulator: how likely each row is to come up across a loop of questions. */
@Composable
internal fun simulatorContent(
    k: MutableState<Float>,
    kk: Int,
    rows: List<Pair<String, Double>>,
) {
        // valueRange 1..12 with steps = 10 gives twelve stops, the whole numbers 1 to 12. The
        // label shows kk, not the raw float.
        DsSliderRow(
            "Questions in your loop", k.value, { updateValue(k, it) }, displayValue = kk.toString(),
            valueRange = 1f..12f, steps = 10,
        )
        rows.forEach { (label, p) ->
            Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(label, modifier = Modifier.weight(1f), color = textHi, style = Ds.type.body)
                    // p is a fraction, so 0.347 becomes Math.round(34.7) = 35%.
                    Text("${Math.round(100 * p)}%", color = textHi, style = Ds.type.label.merge(dsTabular))
                }
                IntelBar(p)
            }
        }
        Note("Assumes each question is drawn independently, in proportion to how often it is reported (a question counts for every topic it's tagged with). Treat it as a rough prior, not a promise.")
}

private fun updateValue(k: MutableState<Float>, value: Float) {
    k.value = value
}
