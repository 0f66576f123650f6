/*
 * Lists the plan's graduation targets as bullet lines, or an empty-state message when there are
 * none.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import kotlinx.serialization.json.JsonObject

@Composable
internal fun PlanPageTargetsCard(meta: JsonObject?) {
    ChartCard(title = "Graduation targets") {
        val targets = arr(meta, "graduationTargets")
        // With an empty list the forEach below draws nothing, so the message stands alone.
        if (targets.isEmpty()) ChartEmpty("No targets set.")
        targets.forEach { item -> Text("• ${item.toString().trim('"')}", style = Ds.type.body) }
    }
}
