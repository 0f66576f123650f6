package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import kotlinx.serialization.json.JsonElement

// Rows of the "Complexity checkpoints" card: "• {pattern}: {rule} → {target}" (text.secondary).
@Composable internal fun ComplexityRows(p: JsonElement) {
    // One row per checkpoint, in array order.
    p.arr("complexityCheckpoints").forEach { cp ->
        Text("• ${cp.str("pattern")}: ${cp.str("rule")} → ${cp.str("target")}",
            style = Ds.type.secondary)
    }
}
