package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement

// Shows the snippet's code with escaped "\n" sequences turned into line breaks.
@Composable internal fun CodeBody(t: JsonElement) {
    // A missing code field shows empty. Only the two-character sequence backslash-n is replaced.
    Code((t.str("code") ?: "").replace("\\n", "\n"))
}
