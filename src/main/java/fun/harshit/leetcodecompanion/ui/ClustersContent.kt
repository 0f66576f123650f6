/*
 * Lays out the clusters page as a spaced column: the current status line, a card with a
 * solved/unsolved donut whose subtitle gives the sector count and solved totals, and a chip row
 * bound to the shared sort state.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsChipRow
import kotlinx.serialization.json.JsonElement

@Composable
fun ClustersContent(sectors: List<JsonElement>, solved: Double, total: Double, status: MutableState<Status?>, sort: MutableState<String?>) {
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        StatusLine(status.value)
        // toInt truncates the counts for display, so 12.7 solved of 40.0 shows as 12 of 40.
        ChartCard("Problem map", "${sectors.size} topic sectors \u00b7 ${solved.toInt()} of ${total.toInt()} solved") { ClusterDonut(solved, total) }
        DsChipRow { ClusterSortChips(sort) }
    }
}
