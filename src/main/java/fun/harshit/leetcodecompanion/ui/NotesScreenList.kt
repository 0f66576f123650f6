/*
 * Draws the Notes list from state holders that the caller owns and passes in. Each composition
 * reads error and notes to pick one of three bodies: error, loading placeholder or list. The class
 * fetches nothing itself. Retry and pull-to-refresh only increment reload and set refreshing to
 * true. The note rows, with api, failDelete and snack, go on to NotesListContent.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.DsError
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.DsTopBar
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement

/** The Notes screen's list body: top bar, sort chips, then the error, loading or pull-to-refresh list state. */
internal class NotesScreenList(
  private val creating: MutableState<Boolean>, private val sort: MutableState<String>,
  private val error: MutableState<String?>, private val notes: MutableState<List<JsonElement>?>,
  private val reload: MutableIntState,
  private val refreshing: MutableState<Boolean>,
  private val editing: MutableState<JsonElement?>,
  private val api: Api, private val failDelete: () -> Unit,
  private val snack: DsSnack,
) {
    /**
     * PullToRefreshBox is still experimental in Material3, so this opt-in is required.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
      Column(Modifier.fillMaxSize()) {
        DsTopBar("Notes") { NotesTopBarActions(creating, editing) }
        DsChipRow(Modifier.padding(horizontal = Ds.space.l)) { NotesSortChips(sort) }
        val err = error.value
        val all = notes.value
        // The full-screen error appears only when no list has loaded yet. With err = "timeout" and
        // notes = [], the list branch runs and err goes to NotesListContent instead.
        if (err != null && all == null) {
          DsError(err, onRetry = { reload.intValue = reload.intValue + 1 })
        } else if (all == null) {
          // Notes are null and there is no error, so four shimmer rows show while the first load
          // runs.
          DsShimmer(Modifier.padding(Ds.space.l), 4)
        } else {
          // Notes listed in hiddenNotes are left out.
          val rows = all.filter { !hiddenNotes.contains(it.str("id").orEmpty()) }
          // Nothing in this class sets refreshing back to false, so the spinner stays until the
          // owner clears it.
          PullToRefreshBox(
            isRefreshing = refreshing.value,
            onRefresh = {
              refreshing.value = true
              reload.intValue = reload.intValue + 1
            },
            modifier = Modifier.weight(1f).fillMaxSize(),
          ) {
            NotesListContent(err, rows, creating, editing, api, failDelete, snack)
          }
        }
      }
    }

}
