/*
 * Renders a profile as a lazy list built from the passed JSON: a header, optional totals and
 * activity sections, a round-readiness block, and a footer. The footer reads a local state that
 * starts null and is handed only to loadProfile, so the footer is absent until that call stores a
 * value.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement

internal class ProfileScreenLambda(private val api: Api) {
    @Composable
    operator fun invoke(element: JsonElement) {
        val state = remember { mutableStateOf<JsonElement?>(null) }
        // Because it is keyed on Unit, the load starts once when this enters composition and does
        // not restart when element changes.
        LaunchedEffect(Unit) {
            loadProfile(
                api = api,
                outState = state,
            )
        }
        val fill = Modifier.fillMaxSize()
        val keyPadding = listPadding()
        val key = Arrangement.spacedBy(Ds.space.s)
        LazyColumn(
            modifier = fill,
            contentPadding = keyPadding,
            verticalArrangement = key,
        ) { buildProfileContent(element, state, this) }
    }

    private fun buildProfileContent(element: JsonElement, state: MutableState<JsonElement?>, scope: LazyListScope) {
        scope.item { header(element) }
        obj(element, "totals")?.let { t -> scope.item { totalsSection(t) } }
        obj(element, "activity")?.let { a -> scope.item { activitySection(a) } }
        val rr = arr(element, "roundReadiness")
        // The title and its rows are both skipped when the array is empty, so a heading never
        // appears with nothing under it.
        if (rr.isNotEmpty()) {
            scope.item { roundReadinessTitle() }
            val rounds = keyed(rr, "round")
            scope.items(rounds, key = { roundKey(it) }) { round -> roundReadinessRow(round) }
        }
        val err = state.value
        if (err != null) {
            scope.item { profileFooter(err) }
        }
    }

    /**
     * Builds the lazy-list key from the pair's first value, so a first value of R1 gives R1round.
     * These keys must be distinct across rows.
     */
    private fun roundKey(p: Pair<*, *>): Any = "${p.first}round"
}
