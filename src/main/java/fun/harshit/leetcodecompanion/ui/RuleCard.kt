package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsSwitchRow

/** One rule in the swipe list: tap to edit, the switch pauses or resumes it; [signal] says what it alerts on. */
@Composable
internal fun RuleCard(rule: Rule, signal: String, onClick: () -> Unit, onToggle: (Boolean) -> Unit) {
    DsCard(onClick = onClick) {
        DsSwitchRow(rule.name.ifBlank { "Untitled rule" }, rule.enabled, onToggle, subtitle = signal)
    }
}
