/*
 * Renders the "Who" part of a server meter inside a ColumnScope. It reads the peer list from the
 * held ServerMeter and shows a label-styled heading. Under it comes one tabular-figure text line
 * per peer, formatted by MeterText.who.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.core.ds.textLo

/** "Who" section of a server meter: a heading followed by one line per entry. */
internal class ServerMeterGroup4(private val meter: ServerMeter) {
    @Composable
    fun ColumnScope.Who() {
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
            Text("Who", Modifier.semantics { heading() }, color = textLo, style = Ds.type.label)
            // An empty who list leaves only the heading on screen, with nothing below it.
            meter.who.forEach { peer ->
                Text(
                    text = MeterText.who(peer),
                    style = Ds.type.secondary.merge(dsTabular),
                )
            }
        }
    }
}
