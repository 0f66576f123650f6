/*
 * Renders the meter's top addresses, one row each, with a display name, a traffic caption and a
 * Name button. The name comes first from the labels map, keyed by raw address, then from the
 * entry's own label, then from the address itself. Pressing the button hands the entry to onName,
 * so the caller decides what naming does.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.core.ds.textLo
import java.util.Locale

/** "Top addresses" section: one row per address with its traffic and a button to name it. */
internal class ServerMeterGroup6(
    private val meter: ServerMeter,
    private val onName: (MeterIp) -> Unit,
    private val labels: Map<String, String>,
) {
    @Composable
    fun ColumnScope.TopTalkers() {
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            Text("Top addresses", Modifier.semantics { heading() }, color = textLo, style = Ds.type.label)
            meter.topIps.forEach { ip ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        // If labels holds the address, that label is shown even when ip.label is
                        // also set, and the raw address is the last fallback.
                        Text(labels[ip.ip] ?: ip.label ?: ip.ip, style = Ds.type.body)
                        val line = buildString {
                            // The raw address is only repeated when a name is shown above it.
                            if (labels.containsKey(ip.ip) || ip.label != null) {append(ip.ip);append(" · ");}
                            // Locale.ROOT makes the lowercased "Uploaded" and "Downloaded" the
                            // same on every device language. Each word is followed by a space and
                            // the size text from MeterText.size.
                            append("Uploaded".lowercase(Locale.ROOT));append(' ');append(MeterText.size(ip.up));append(" · ");
                            append("Downloaded".lowercase(Locale.ROOT));append(' ');append(MeterText.size(ip.down))
                        }
                        Text(line, color = textLo, style = Ds.type.caption.merge(dsTabular))
                    }
                    // The content description includes the raw address, so screen readers can tell
                    // the Name buttons apart when rows share a displayed name.
                    DsButton("Name", { onName(ip) }, style = DsButtonStyle.Tonal, contentDescription = "Name this device ${ip.ip}")
                }
            }
        }
    }
}
