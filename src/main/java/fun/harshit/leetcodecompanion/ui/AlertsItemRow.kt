/*
 * Renders one topic row from a JSON element, with a checkbox that shows whether the element's slug
 * is in the shared selection set. Tapping the row adds or removes that slug, then passes the whole
 * alert state to saveAlerts. An element without a slug renders nothing.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.DsListRow
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.JsonElement

@Composable
internal fun AlertsItemRow(
    el: JsonElement,
    sel: MutableState<Set<String>>,
    api: Api,
    scope: CoroutineScope,
    snack: DsSnack,
    a: MutableState<Boolean>,
    c: MutableState<Boolean>,
    s: MutableState<Boolean>,
    box: SubBox,
    writer: Mutex,
) {
    // The slug is the identity stored in the selection set, so a row cannot be toggled without it
    // and the composable returns before drawing anything.
    val slug = str(el, "slug") ?: return
    
    val selected = sel.value.contains(slug)
    // A missing name falls back to the slug, and a missing count falls back to 0, so the subtitle
    // then reads "0 questions".
    val name = str(el, "name") ?: slug
    val count = int(el, "count") ?: 0
    
    // Keyed on selected, so the semantics lambda is rebuilt only when the row's selection flips.
    val semanticsBlock = remember(selected) {
        { receiver: SemanticsPropertyReceiver -> receiver.selected = selected }
    }
    // Every captured value is a key, so the cached handler is rebuilt whenever any of them
    // changes; selected is read at composition time, not at tap time.
    val onClick = remember(sel, selected, slug, box, scope, writer, a, c, s, api, snack) {
        {
            // Set minus/plus returns a new set, so assigning it changes the state's value; for
            // example {"x","y"} toggled on "y" becomes {"x"}.
            sel.value = if (selected) sel.value - slug else sel.value + slug
            // Reads sel.value after the assignment above, so the saved selection includes this
            // toggle.
            saveAlerts(scope, writer, api, a.value, sel.value, c.value, s.value)
        }
    }
    
    // The checkbox has no onCheckedChange, so taps on it fall through to the row's onClick and
    // there is one toggle path.
    DsListRow(
        title = name,
        subtitle = "$count questions",
        onClick = onClick,
        trailing = { Checkbox(checked = selected, onCheckedChange = null) },
        modifier = Modifier.semantics(mergeDescendants = false, properties = semanticsBlock),
    )
}
