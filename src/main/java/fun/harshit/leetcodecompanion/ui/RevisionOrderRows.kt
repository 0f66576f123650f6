package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import kotlinx.serialization.json.JsonElement

// Rows of the "30-day revision order" card: "Days {days}: {topics} ({pace})" (text.secondary).
@Composable internal fun RevisionOrderRows(p: JsonElement) {
    // One row per entry, in array order.
    p.arr("revisionOrder30").forEach { r ->
        Text("Days ${r.str("days")}: ${r.str("topics")} (${r.str("pace")})", style = Ds.type.secondary)
    }
}
