/*
 * Shows a cost section with a headline string supplied by the caller and a breakdown that can be
 * expanded. The caller owns the breakdown state and the button flips it. When expanded, the days
 * come from ctl.cost, and CostText.breakdown produces the text lines for each day.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.core.ds.textLo

/**
 * Cost section: the cost headline, a toggle for the breakdown and, when shown, the per-day
 * lines of the server cost, latest day first.
 */
@Composable
internal fun DataTabCost(costNo: String, breakdown: MutableState<Boolean>, ctl: AmbientController) {
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        Text("Cost", modifier = Modifier.semantics { heading() }, style = Ds.type.heading)
        Text(costNo, style = Ds.type.body.merge(dsTabular))
        // The label and the icon both come from breakdown.value, so they change together on each
        // click.
        DsButton(
            text = if (breakdown.value) "Hide breakdown" else "Show breakdown",
            onClick = { breakdown.value = !breakdown.value },
            style = DsButtonStyle.Ghost,
            icon = if (breakdown.value) DsIcons.ChevronUp else DsIcons.ChevronDown,
        )
        if (breakdown.value) {
            // The cost or its days may be missing; in that case the expanded section shows nothing
            // below the button.
            val days = ctl.cost?.days
            if (!days.isNullOrEmpty()) {
                // This sorts a new copy by the day value in descending order, so ctl.cost keeps
                // its own order, and the sort runs again on each recomposition.
                for (day in days.sortedByDescending { it.day }) {
                    Text(
                        text = "${day.day} (Pacific day)",
                        color = textLo, style = Ds.type.label,
                    )
                    // Each day's caption lines follow directly under that day's label.
                    for (line in CostText.breakdown(day)) {
                        Text(
                            line, color = textLo,
                            style = Ds.type.caption.merge(dsTabular),
                        )
                    }
                }
            }
        }
    }
}
