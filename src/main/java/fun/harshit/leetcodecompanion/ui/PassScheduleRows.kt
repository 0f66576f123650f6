package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import kotlinx.serialization.json.JsonElement

// Rows of the "Pass schedule" card: "Pass {pass} · {when}: {goal}" (text.secondary).
@Composable internal fun PassScheduleRows(p: JsonElement) {
    // One row per entry, in array order.
    p.arr("passSchedule").forEach { pp ->
        Text("Pass ${pp.str("pass")} · ${pp.str("when")}: ${pp.str("goal")}", style = Ds.type.secondary)
    }
}
