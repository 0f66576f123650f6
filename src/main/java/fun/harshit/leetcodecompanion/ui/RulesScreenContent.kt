/*
 * Builds the custom-rules screen: a top bar, a fixed hint, and then exactly one of an error with
 * retry, a loading shimmer or the pull-to-refresh rule list. Retry and pull-to-refresh both only
 * increment the reload counter. The actual loading happens wherever that counter is observed. The
 * list gets the same state holders and services, which it passes down to each row.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.DsError
import `fun`.harshit.core.ds.DsHint
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.DsTopBar
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Suppress("LongParameterList")
internal fun rulesScreenContent(
    presets: MutableState<List<Rule>>,
    schema: Schema,
    loaded: MutableState<Boolean>,
    loadError: MutableState<String?>,
    reload: MutableIntState,
    refreshing: MutableState<Boolean>,
    snack: DsSnack,
    box: RuleBox,
    scope: CoroutineScope,
    writer: Mutex,
    api: Api,
    context: Context,
    editing: MutableState<Rule?>,
    isNew: MutableState<Boolean>,
    rules: MutableState<List<Rule>>
) {
    Column(Modifier.fillMaxSize()) {
        // The badge appears only once loaded is true and shows the size of rules.
        DsTopBar(
            title = "Custom rules",
            right = { if (loaded.value) DsBadge("${rules.value.size}") }
        )
        DsHint(
            "Each rule is its own notification category. Pick what should trigger an alert, then any conditions.",
            Modifier.padding(horizontal = Ds.space.l)
        )

        // The error is checked first, so a set loadError hides both the shimmer and the list, even
        // when loaded is true.
        val err = loadError.value
        if (err != null) {
            // Retry only bumps the counter. It does not clear loadError, so the error stays until
            // something else resets it.
            DsError(err, onRetry = { reload.intValue++ })
        } else if (!loaded.value) {
            // While nothing is loaded and there is no error, four shimmer lines stand in for the
            // list.
            DsShimmer(Modifier.padding(Ds.space.l), lines = 4)
        } else {
            val isRefreshing = refreshing.value
            // Pulling sets refreshing to true before bumping reload, and the indicator stays
            // visible until refreshing is set back to false. weight(1f) lets the box fill the
            // column height left below the bar and the hint.
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = { refreshing.value = true; reload.intValue++ },
                modifier = Modifier.weight(1f).fillMaxWidth()
            ) {
                rulesListColumn(
                    presets = presets,
                    snack = snack,
                    box = box,
                    scope = scope,
                    writer = writer,
                    api = api,
                    context = context,
                    editing = editing,
                    isNew = isNew,
                    schema = schema,
                    rules = rules,
                    loaded = loaded
                )
            }
        }
    }
}
