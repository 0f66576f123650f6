/*
 * Lays out the rules in a lazy column with one rulesItemContent row per rule, keyed by rule id.
 * All the state holders and services pass through unchanged to every row. When there are no rules,
 * a hint item comes first.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsHint
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

@Composable
@Suppress("LongParameterList")
internal fun rulesListColumn(
    presets: MutableState<List<Rule>>,
    snack: DsSnack,
    box: RuleBox,
    scope: CoroutineScope,
    writer: Mutex,
    api: Api,
    context: Context,
    editing: MutableState<Rule?>,
    isNew: MutableState<Boolean>,
    schema: Schema,
    rules: MutableState<List<Rule>>,
    loaded: MutableState<Boolean>
) {
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(Ds.space.l, Ds.space.s, Ds.space.l, Ds.space.s),
        verticalArrangement = Arrangement.spacedBy(Ds.space.s)
    ) {
        // The "empty" item is added whenever rules is empty but draws nothing unless presets
        // exist. An empty list with no presets therefore shows a blank column.
        if (rules.value.isEmpty()) {
            item(key = "empty") {
                if (presets.value.isNotEmpty()) {
                    DsHint("A one-tap starting point. You can change anything later.")
                }
            }
        }
        // The list is read once so the count, the keys and every row index into the same snapshot.
        val list = rules.value
        // LazyColumn requires unique keys, so rule ids must not repeat. Keying by id keeps each
        // row's swipe state attached to its rule when items are deleted or restored.
        items(
            count = list.size,
            key = { i: Int -> list[i].id }
        ) { i: Int -> rulesItemContent(
            items = list,
            snack = snack,
            box = box,
            scope = scope,
            writer = writer,
            api = api,
            context = context,
            rules = rules,
            loaded = loaded,
            editing = editing,
            isNew = isNew,
            schema = schema,
            lazyItems = this,
            index = i
        ) }
    }
}
