/*
 * Builds the per-day card, which compares megabytes received by the server with megabytes sent by
 * the phone for each day, then adds a summary line of server statistics. Phone days are pairs of a
 * day and a byte count, divided by 1e6 to get megabytes. Server days already carry megabytes. Day
 * labels come from the server when it lists any, and phone values are matched to them by day
 * string. A shimmer placeholder shows while server data is null and the data section is not
 * hidden.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.DsTabular
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.violet
import java.util.Locale

/** Per-day card: what the server received and what the phone sent, day by day. */
@Composable
internal fun PerDayCard(phone: PhoneData, server: ServerData?, controller: AmbientController) {
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        // Both bars share one scale: the largest day on either side.
        val phoneMax = phone.days.maxOfOrNull { it.second / 1e6 } ?: 0.0
        val serverMax = server?.days?.maxOfOrNull { it.mb } ?: 0.0
        // For example, a phone maximum of 2,500,000 bytes gives 2.5 MB. Against a server maximum
        // of 1.8 MB, the shared scale is 2.5, so that phone day fills its bar.
        val max = maxOf(serverMax, phoneMax)
        // Keys are day.toString(), so a server day string finds a phone value only if both are
        // written the same way. An unmatched day passes null to the phone bar.
        val phoneMb = phone.days.associate { it.first.toString() to it.second / 1e6 }
        // Server days when it reports any, else the phone's own days.
        val days = (server?.days?.map { it.day } ?: emptyList()).ifEmpty { phone.days.map { it.first.toString() } }
        for (day in days) {
            // row is null when the server is absent or does not list this day. The chunk suffix is
            // then empty and the server bar gets null.
            val row = server?.days?.firstOrNull { it.day == day }
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                val chunks = row?.chunks?.let { " \u00b7 $it chunks" } ?: ""
                Text(day + chunks, color = textLo, style = Ds.type.caption)
                DataBarRow("Server received", row?.mb, max, up)
                DataBarRow("Phone sent", phoneMb[day], max, violet)
            }
        }
        // Each statistic is optional, and listOfNotNull drops the missing ones. If all three are
        // null, the line is empty text. Locale.US keeps a period as the decimal separator, so 3.14
        // MB in the last hour reads "Last hour 3.1 MB".
        if (server != null) {
            val avg = server.avgChunkKb?.let { "Average chunk ${String.format(Locale.US, "%.0f", it)} KB" }
            val lastHour = server.lastHourMb?.let { "Last hour ${String.format(Locale.US, "%.1f", it)} MB" }
            val projection = server.projectionMb?.let {
                "Projection ${String.format(Locale.US, "%.0f", it)} MB a month"
            }
            Text(
                listOfNotNull(avg, lastHour, projection).joinToString(" \u00b7 "),
                style = Ds.type.secondary.merge(DsTabular),
            )
        }
        if (server == null && !controller.dataHidden) DsShimmer(Modifier.fillMaxWidth(), 2)
    }
}
