/*
 * Builds the ambient settings column in a fixed order: the disclosure card, the mode picker, the
 * answer and limit cards, transcript retention, speech-to-text, the user's name, the advanced
 * models section, and the server notes. The snapshot `w` is only read, and every change goes
 * through `edit`, which takes a transform of AmbientSettings rather than a new value. The three
 * MutableState flags are owned by the caller and hold UI-only choices: Custom retention picked,
 * advanced section open, and Live confirmation requested.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsSegmentedControl
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.warn

/**
 * savedRetention goes only to the disclosure card, while adjusted and error are only displayed at
 * the end.
 */
internal class AmbientUiKtSettingsContent1(
    private val savedRetention: Int,
    private val w: AmbientSettings,
    private val edit: (AmbientSettings.() -> AmbientSettings) -> Unit,
    private val customPickedDelegate: MutableState<Boolean>,
    private val advancedDelegate: MutableState<Boolean>,
    private val adjusted: Boolean,
    private val error: String?,
    private val liveAskDelegate: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(column: ColumnScope) {
        DisclosureCard(savedRetention)

        Text("Mode", modifier = Modifier.semantics { heading() }, style = Ds.type.heading)
        // Switching into Live from another mode asks for confirmation first.
        val modeHandler: (Int) -> Unit = remember(w, edit) {
            { idx: Int ->
                val target = AmbientMode.entries[idx]
                // Keying on w means this check sees the current mode; choosing Live while already
                // in Live takes the else branch and simply reapplies it.
                if (target == AmbientMode.Live && w.mode != AmbientMode.Live) liveAskDelegate.value = true
                else edit { this.withMode(target) }
            }
        }
        // Labels and selectedIndex both come from AmbientMode.entries, so the tapped index maps
        // back to the same mode through entries[idx].
        DsSegmentedControl(
            items = AmbientMode.entries.map { it.label },
            selectedIndex = w.mode.ordinal,
            onSelected = modeHandler,
        )
        // Every mode's blurb stays listed, and only the active one is drawn in textHi.
        AmbientMode.entries.forEach { m ->
            Text(
                text = m.label + ": " + m.blurb + if (m == AmbientMode.Shadow) " This is the safe default." else "",
                color = if (m == w.mode) textHi else textLo,
                style = Ds.type.secondary,
            )
        }

        Text("When to answer", modifier = Modifier.semantics { heading() }, style = Ds.type.heading)
        DsCard { SettingsContentSliders(w, edit) }
        Text("Limits", modifier = Modifier.semantics { heading() }, style = Ds.type.heading)
        DsCard { SettingsContentSteppers(w, edit) }

        Text("Keep transcripts for", modifier = Modifier.semantics { heading() }, style = Ds.type.heading)
        // pick combines the stored day count with the Custom flag, and its value drives the
        // selected segment, the custom card and the caption colour.
        val pick = Retention.of(w.retentionDays, customPickedDelegate.value)
        // For example, at 30 days Custom sets the flag and edits to 14, while at 14 days it only
        // sets the flag and keeps 14.
        val retentionHandler: (Int) -> Unit = remember(customPickedDelegate, edit, w) {
            { idx: Int ->
                when (Retention.entries[idx]) {
                    // Forever stores 0 days, which the retentionDays > 0 checks below treat as no
                    // loss warning, so the line stays textLo.
                    Retention.Forever -> { customPickedDelegate.value = false; edit { this.withRetentionDays(0) } }
                    Retention.D7 -> { customPickedDelegate.value = false; edit { this.withRetentionDays(7) } }
                    Retention.D30 -> { customPickedDelegate.value = false; edit { this.withRetentionDays(30) } }
                    // Picking Custom while on a preset value moves to a non-preset default.
                    Retention.Custom -> { customPickedDelegate.value = true; if (w.retentionDays in listOf(0, 7, 30)) edit { this.withRetentionDays(14) } }
                }
            }
        }
        DsSegmentedControl(
            items = Retention.entries.map { it.label },
            selectedIndex = pick.ordinal,
            onSelected = retentionHandler,
        )
        if (pick == Retention.Custom) {
            // The lambda adapts a plain AmbientSettings transform f into edit's receiver form by
            // calling f(this).
            DsCard { with(SettingsContent1_12(w) { f -> edit { f(this) } }) { invoke() } }
        }
        // The recommendation turns to the up colour only when the 30-day preset is selected.
        Text("30 days is recommended.", color = if (pick == Retention.D30) up else textLo, style = Ds.type.caption)
        Text(
            retentionText(w.retentionDays) + if (w.retentionDays > 0) " Older lines cannot be brought back." else "",
            color = if (w.retentionDays > 0) warn else textLo,
            style = Ds.type.secondary,
        )

        Text("Speech to text", modifier = Modifier.semantics { heading() }, style = Ds.type.heading)
        // Each STT pair holds the engine value stored in settings (first) and its label (second).
        val sttHandler = remember(edit) {
            { idx: Int -> edit { this.withStt(AmbientLimits.STT[idx].first) } }
        }
        DsSegmentedControl(
            items = AmbientLimits.STT.map { it.second },
            selectedIndex = AmbientLimits.STT.indexOfFirst { it.first == w.sttEngine }.coerceAtLeast(0),
            onSelected = sttHandler,
        )
        val userNameHandler = remember(edit) { { v: String -> edit { this.withUserName(v) } } }
        DsField(
            value = w.userName,
            onChange = userNameHandler,
            label = "Your name",
            modifier = Modifier.fillMaxWidth(),
            placeholder = "How people address you",
            singleLine = true,
            hint = "Helps the assistant notice when someone asks you.",
        )

        // Keyed on the state object, so the same toggle lambda survives recomposition while it
        // flips the caller-owned flag.
        val advancedClick = remember(advancedDelegate) { { advancedDelegate.value = !advancedDelegate.value } }
        DsButton(
            text = if (advancedDelegate.value) "Hide advanced" else "Advanced: models",
            onClick = advancedClick,
            style = DsButtonStyle.Ghost,
            iconRight = if (advancedDelegate.value) DsIcons.chevronUp else DsIcons.chevronDown,
        )
        if (advancedDelegate.value) {
            // Same adapter as the retention card, and shown only while advanced is open.
            DsCard { with(SettingsContent1_19(w) { f -> edit { f(this) } }) { invoke() } }
        }
        // The polite live region lets accessibility services announce this note when it appears.
        if (adjusted) Text(
            "Adjusted by the server. This is what it will use.",
            modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
            color = textLo,
            style = Ds.type.secondary,
        )
        if (error != null) Text(error, color = warn, style = Ds.type.secondary)
    }
}
