package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsDialog
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsProgress
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.violet
import `fun`.harshit.leetcodecompanion.ambient.DataCat
import `fun`.harshit.leetcodecompanion.ambient.DataHub
import `fun`.harshit.leetcodecompanion.ambient.DataLedger
import `fun`.harshit.leetcodecompanion.ambient.DataText
import `fun`.harshit.leetcodecompanion.ambient.Dir
import `fun`.harshit.leetcodecompanion.ambient.RecorderPrefs
import java.time.ZoneId
import java.util.Locale

/**
 * What the phone measured, read from the data hub: the report against the chosen cap, the
 * recorder's uploads of the last seven days (oldest first) and the Wi-Fi-only setting.
 */
internal fun phoneData(context: Context): PhoneData {
    val data = RecorderPrefs(context).dataSettings
    val ledger = DataHub.ledgerCopy()
    val today = DataLedger.dayOf(System.currentTimeMillis(), ZoneId.systemDefault())
    val days = (6 downTo 0).map { today.minusDays(it.toLong()) }
        .map { it.toString() to ledger.day(it, cat = DataCat.Recorder, dir = Dir.Up) }
    return PhoneData(DataHub.report(data.capGb), days, data.wifiOnly)
}

/** The phone's headline: today and this month, mobile and Wi-Fi, and the cap line. */
@Composable
internal fun ColumnScope.PhoneOverviewCard(phone: PhoneData) {
    val r = phone.report
    Text("This phone", Modifier.semantics { heading() }, style = Ds.type.heading)
    Text("Today: mobile ${DataText.size(r.todayMobile)} · Wi-Fi ${DataText.size(r.todayWifi)}",
        style = Ds.type.body.merge(dsTabular))
    Text("This month: mobile ${DataText.size(r.monthMobile)} · Wi-Fi ${DataText.size(r.monthWifi)}",
        color = textLo, style = Ds.type.secondary.merge(dsTabular))
    Text(DataText.capLine(r), color = textLo, style = Ds.type.caption)
}

/** The phone's own meter and its limits. */
@Composable
internal fun OnThisPhoneCard(phone: PhoneData) {
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.m)) {
        DataTabMeter(phone)
        DataTabSummary(phone)
    }
}

/** The cost headline with its breakdown. */
@Composable
internal fun CostCard(cost: String, breakdown: androidx.compose.runtime.MutableState<Boolean>, controller: AmbientController) =
    DataTabCost(cost, breakdown, controller)

/** One labelled bar of the per-day card: [mb] against the shared [max]; a missing figure shows a dash. */
@Composable
internal fun DataBarRow(label: String, mb: Double?, max: Double, color: Color) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, Modifier.width(112.dp), color = textLo, style = Ds.type.caption)
        DsProgress(DataBars.fraction(mb ?: 0.0, max), Modifier.weight(1f), color)
        Text(
            mb?.let { String.format(Locale.US, "%.1f MB", it) } ?: "–",
            Modifier.width(64.dp),
            style = Ds.type.caption.merge(dsTabular),
        )
    }
}

/** The server's traffic meter: today and the projection, the days, who, the top addresses and the SSH sessions. */
@Composable
internal fun ServerMeterGroup(
    meter: ServerMeter?,
    sessions: List<MeterSession>,
    labels: Map<String, String>,
    onName: (MeterIp) -> Unit,
) {
    if (meter == null) {
        DsCard(content = ComposableSingletons.AmbientUi.lambda7)
        return
    }
    DsCard {
        Text("Server traffic", Modifier.semantics { heading() }, style = Ds.type.heading)
        MeterText.todayLine(meter)?.let { Text(it, style = Ds.type.body.merge(dsTabular)) }
        val more = listOfNotNull(
            meter.lastHour?.let { "last hour ${MeterText.size(it)}" },
            meter.avgPerDay?.let { "${MeterText.size(it)} a day" },
            meter.projected30d?.let { "about ${MeterText.size(it)} in 30 days" },
        )
        if (more.isNotEmpty()) Text(more.joinToString(" · "), color = textLo, style = Ds.type.caption.merge(dsTabular))
        val maxTotal = meter.days.maxOfOrNull { it.total } ?: 0L
        meter.days.forEach { d ->
            val (upF, downF) = MeterBars.fractions(d, maxTotal)
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text("${d.day} · ${MeterText.size(d.total)}", color = textLo, style = Ds.type.caption.merge(dsTabular))
                DsProgress(upF, Modifier.fillMaxWidth(), up)
                DsProgress(downF, Modifier.fillMaxWidth(), violet)
            }
        }
    }
    if (meter.who.isNotEmpty()) DsCard { with(ServerMeterGroup4(meter)) { Who() } }
    if (meter.topIps.isNotEmpty()) DsCard { with(ServerMeterGroup6(meter, onName, labels)) { TopTalkers() } }
    if (sessions.isNotEmpty()) DsCard { with(ServerMeterGroup7(sessions)) { SshSessions() } }
}

/** Names a device of the meter; a blank name removes the one it has. */
@Composable
internal fun NameDeviceContent(ip: MeterIp, onSubmit: (String) -> Unit, onCancel: () -> Unit) {
    var name by remember(ip) { mutableStateOf(ip.label.orEmpty()) }
    DsDialog(
        title = "Name this device",
        onDismiss = onCancel,
        confirm = if (MeterLabels.isRemoval(name)) "Remove name" else "Save",
        onConfirm = { onSubmit(name.trim()) },
        message = ip.ip,
    ) {
        DsField(name, { name = it }, Modifier.fillMaxWidth(), label = "Device name")
    }
}
