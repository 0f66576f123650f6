/*
 * Builds the body of the "Add a project" sheet: a header with dismiss and Add actions, a URL field
 * and a footnote. The caller owns all the state through MutableState holders. The field writes
 * into url. Tapping Add marks busy, clears error and launches store.addProject in coroutineScope.
 * The same busy and error holders, snack and onAdded are handed to addProject, so it decides when
 * busy ends and what error text appears.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.DsSheetHeader
import `fun`.harshit.core.ds.bad
import `fun`.harshit.core.ds.footnote
import `fun`.harshit.core.ds.layout
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.study.StudyStore
import kotlinx.coroutines.launch

/**
 * valid comes in already computed and is combined with busy to enable Add. If valid is true but
 * busy is true, the button stays disabled.
 */
internal class StudyProjectsAddProjectSheet1(
    private val onDismiss: () -> Unit,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val store: StudyStore,
    private val url: androidx.compose.runtime.MutableState<String>,
    private val snack: DsSnack,
    private val onAdded: () -> Unit,
    private val valid: Boolean,
    private val busy: androidx.compose.runtime.MutableState<Boolean>,
    private val error: androidx.compose.runtime.MutableState<String?>
) {
  @Composable
  operator fun invoke(p1: ColumnScope) {
      // The click lambda is remembered so it is not rebuilt on every recomposition. It reads busy
      // and error through their holders, so it always sees their current values.
      DsSheetHeader(title = "Add a project", leading = onDismiss, trailing = remember(coroutineScope, store, url, snack, onAdded) { {
      // Taps that arrive while busy is true do nothing, so a second add cannot start before the
      // first one ends.
      if (!busy.value) {
        busy.value = true
        // Clearing error here means the footnote goes back to the guidance text while the add
        // runs.
        error.value = null
        coroutineScope.launch {
          store.addProject(
            url = url.value,
        snack = snack,
        onAdded = onAdded,
        busy = busy,
        error = error,
          )
        }
      }
    } }, trailingLabel = "Add", trailingEnabled = valid && !busy.value)
      Column(modifier = Modifier.padding(horizontal = Ds.layout.margin()), verticalArrangement = Arrangement.spacedBy(Ds.space.s), horizontalAlignment = Alignment.Start) { DsField(value = url.value, onChange = { url.value = it }, modifier = Modifier.fillMaxWidth(), label = "GitHub link", placeholder = "https://github.com/owner/repo", singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri))
      // Any error text replaces the guidance and uses the bad colour. When error is null, the
      // guidance shows in textLo.
      Text(text = error.value ?: "Only github.com links. Your server reads the activity; the phone never contacts GitHub.", color = if (error.value != null) bad else textLo, style = Ds.type.footnote) }
  }
}
