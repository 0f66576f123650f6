/*
 * Renders one problem's prediction card. It shows a solved or unsolved title, then difficulty,
 * acceptance and popularity, then three stats from pred. For an unsolved problem with a known
 * probability it adds a rating swing estimate, and last comes the success band if one exists.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.violet
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

@Composable
internal fun LazyItemScope.InsistsPredictionItem(p: JsonElement, pred: JsonObject) {
        val solved = str(p, "solved") == "true"
        val band = str(p, "difficulty")
        // acc is either a truncated Int or the string "-", so for example 47.9 shows as
        // "acceptance 47%".
        val acc = dbl(p, "acRate")?.toInt() ?: "-"
        // The separator is added only when there is popularity text, so no dangling dot is left.
        val pop = popularityLine(p).let { if (it.isEmpty()) "" else " · $it" }
        ChartCard(
            title = if (solved) "Solved" else "Not solved yet",
            subtitle = "$band · acceptance $acc%$pop",
        ) {
            Row(Modifier.fillMaxWidth()) {
                Stat(fracPct(dbl(pred, "expectedSuccessProb")), "your solve odds", Modifier.weight(1f))
                Stat(dbl(pred, "problemRating")?.toInt()?.toString() ?: "-", "problem rating", Modifier.weight(1f))
                Stat(dbl(pred, "yourRating")?.toInt()?.toString() ?: "-", "your rating", Modifier.weight(1f))
            }
            val prob = dbl(pred, "expectedSuccessProb")
            // The estimate is shown only for unsolved problems, and only when the probability
            // parsed.
            if (prob != null && str(p, "solved") != "true") {
                // Rating change estimate with a factor of 32
                val up = Math.round(32 * (1 - prob))
                // Up and down always add to about 32. With prob 0.25, up is round(24.0) = 24 and
                // down is round(8.0) = 8.
                val down = Math.round(32 * prob)
                Text("Rating if you solve it: about +$up  ·  if you fail: about -$down", style = Ds.type.body, color = violet, modifier = Modifier.padding(top = Ds.space.xs))
            }
            str(pred, "successBand")?.let {
                // Underscores in the band become spaces, so "a_b" displays as "a b".
                Text("For you this is: ${it.replace('_', ' ')}", style = Ds.type.body, color = violet)
            }
        }
}
