/*
 * Lays out the data tab as one vertically scrolling column of cards: phone overview, server meter
 * group, on-this-phone usage, cost headline and per-day figures. Each section reads from the
 * AmbientController, and its hidden flags drop the meter group, the cost card or the per-day card.
 * The two MutableState parameters are passed down so child cards can write into them.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.textLo

/** Shows what the phone used, what the server received, and the cost headline if available. */
@Composable
internal fun DataTabContent(
    controller: AmbientController,
    now: Long,
    phone: PhoneData,
    naming: MutableState<MeterIp?>,
    breakdown: MutableState<Boolean>,
) {
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Ds.space.m)
            .padding(bottom = Ds.space.xl),
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
    ) {
        DsCard { PhoneOverviewCard(phone) }
        // The meter group appears only when meterHidden is false, and its callback stores whatever
        // MeterIp it reports into naming.
        if (!controller.meterHidden) ServerMeterGroup(
            controller.meter,
            controller.meterSessions,
            controller.labels,
        ) { naming.value = it }
        Text("On this phone", Modifier.semantics { heading() }, style = Ds.type.heading)
        DsCard { OnThisPhoneCard(phone) }
        // cost is null either when costHidden is set or when CostText.headline has nothing for
        // this cost at this time, and in both cases the cost card is left out.
        val cost = if (controller.costHidden) null else CostText.headline(controller.cost, now)
        if (cost != null) DsCard {
            CostCard(cost, breakdown, controller)
        }
        Text("Per day", Modifier.semantics { heading() }, style = Ds.type.heading)
        val server = controller.serverData
        // When dataHidden is set, this note takes the place of the per-day card. Otherwise
        // PerDayCard gets serverData, which may still be null.
        if (controller.dataHidden) Text(
            text = "The server does not report received data yet. The phone's own meter above still counts.",
            style = Ds.type.secondary,
            color = textLo,
        ) else DsCard {
            PerDayCard(phone, server, controller)
        }
    }
}
