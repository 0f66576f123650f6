/*
 * Supplies a refresh icon button for a row slot. A tap launches refreshStatus for this project's
 * id, which asks the store to refresh and then always shows a snack.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.study.StudyStore
import kotlinx.coroutines.launch

internal class StudyProjectsProjectScreen1(
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val store: StudyStore,
    private val id: kotlin.String,
    private val snack: DsSnack
) {
  @Composable
  operator fun invoke(p1: RowScope) {
      // The lambda is remembered with all four captured values as keys, so a new id gives a fresh
      // lambda rather than one that refreshes the previous project.
      DsIconButton(onClick = remember(coroutineScope, snack, store, id) { {
      coroutineScope.launch { refreshStatus(snack = snack, store = store, id = id) }
    } }, contentDescription = "Refresh status", icon = DsIcons.refresh)
  }
}
