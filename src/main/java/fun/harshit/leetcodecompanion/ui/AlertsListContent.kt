/*
 * Lays out the alerts screen as one adaptive lazy grid: full-width header items, a column of
 * switches, a search field, and then one AlertsItemRow for each element in shown. Every control
 * writes into MutableStates owned by the caller. Switch changes and row toggles then call
 * saveAlerts with the full current values of a, sel, c and s, so each save carries the complete
 * settings. The search field only writes q; the rows drawn are whatever shown holds.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.adaptive
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.JsonElement

@Composable
internal fun AlertsListContent(
    shown: List<JsonElement>,
    sel: MutableState<Set<String>>,
    api: Api,
    scope: CoroutineScope,
    snack: DsSnack,
    a: MutableState<Boolean>,
    c: MutableState<Boolean>,
    s: MutableState<Boolean>,
    q: MutableState<String>,
    box: SubBox,
    writer: Mutex,
) {
    // Adaptive cells fit as many columns of at least minCell width as the grid is wide, so topic
    // rows wrap into several columns on wide screens.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(Ds.adaptive.minCell),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(Ds.space.l, Ds.space.s, Ds.space.l, Ds.space.s),
        verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
    ) {
        // Section items span the whole row of the grid
        item(span = { GridItemSpan(maxLineSpan) }) {
            Text("Alerts")
        }
        item(span = { GridItemSpan(maxLineSpan) }) {
            Text("Get notified about new questions.")
        }
        item(span = { GridItemSpan(maxLineSpan) }) {
            Column {
                // Each pair binds a label to one state, so the switch labelled "All" edits a,
                // "Contests" edits c, and "Solves" edits s.
                for ((label, state) in listOf("All" to a, "Contests" to c, "Solves" to s)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(label, Modifier.weight(1f))
                        // The new value is stored in its state before saveAlerts reads a.value,
                        // c.value and s.value, so the flipped switch is included in the save.
                        Switch(
                            checked = state.value,
                            onCheckedChange = {
                                state.value = it
                                saveAlerts(scope, writer, api, a.value, sel.value, c.value, s.value)
                            },
                        )
                    }
                }
            }
        }
        item(span = { GridItemSpan(maxLineSpan) }) {
            Text("Topics")
        }
        item(span = { GridItemSpan(maxLineSpan) }) {
            // Typing changes only q; nothing is saved from here.
            OutlinedTextField(
                value = q.value,
                onValueChange = { q.value = it },
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // When no topics are shown, the message replaces the row list, while the header, switches
        // and field stay visible.
        if (shown.isEmpty()) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                Text("No topics match.")
            }
        }
        // Keying by slug keeps each row's identity stable as the list changes. Slugless elements
        // fall back to their JSON text, and AlertsItemRow draws nothing for them. Two elements
        // with the same slug would give duplicate keys, which lazy grids reject.
        items(shown, key = { el -> str(el, "slug") ?: el.toString() }) { el ->
            AlertsItemRow(el, sel, api, scope, snack, a, c, s, box, writer)
        }
    }
}
