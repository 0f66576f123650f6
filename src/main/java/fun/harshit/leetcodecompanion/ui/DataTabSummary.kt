/*
 * Shows the Limits section from one PhoneData: a cap line that DataText.capLine derives from the
 * phone's report, and a hint built from its wifiOnly flag.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.ambient.DataText

/** Limits section: the device cap line and whether uploads are limited to Wi-Fi. */
@Composable
internal fun DataTabSummary(phone: PhoneData) {
    val capNo = DataText.capLine(phone.report)
    // Only the on/off word depends on wifiOnly, so the hint reads the same way in both states.
    val wifiHint = if (phone.wifiOnly) "Wi-Fi only uploads: on" else "Wi-Fi only uploads: off"
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        Text("Limits", modifier = Modifier.semantics { heading() }, style = Ds.type.heading)
        Text(capNo, style = Ds.type.body)
        Text(wifiHint, color = textLo, style = Ds.type.secondary)
    }
}
