package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.leetcodecompanion.data.Api

/** Today's first tab: the study plan, the priority list or the due revisions, picked by a chip. */
@Composable
internal fun PlanTab(api: Api, onOpen: (String) -> Unit) {
    val parts = listOf("Study plan", "Priority", "Revision")
    var part by rememberSaveable { mutableIntStateOf(0) }
    val holder = rememberSaveableStateHolder()
    Column(Modifier.fillMaxSize()) {
        DsChipRow(Modifier.padding(horizontal = Ds.space.l, vertical = Ds.space.s)) {
            parts.forEachIndexed { i, label -> DsChip(label, selected = part == i, onClick = { part = i }) }
        }
        // Each part keeps its own scroll position while another one is shown.
        holder.SaveableStateProvider(part) {
            Box(Modifier.weight(1f).fillMaxWidth()) {
                when (part) {
                    0 -> PlanPage(api, onOpen)
                    1 -> PriorityPage(api, onOpen)
                    else -> RevisionQueuePage(api, onOpen)
                }
            }
        }
    }
}
