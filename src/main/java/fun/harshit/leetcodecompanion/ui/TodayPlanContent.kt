/*
 * Renders a day's plan as one scrolling list from a JSON payload, reading the nested "plan" object
 * and emitting sections in a fixed order. The scope selector, header, by-site and all-revisions
 * sections are always added, while the learn, revision and recommendation sections appear only
 * when their data is found. Problem rows turn their JSON entry into a ProblemView and pass it to
 * the onOpen callback given at construction.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/** Today's plan: a lazy list of plan sections built from the given data. */
class TodayPlanContent(
    private val api: Api,
    private val onOpen: (BridgeSnapshot.ProblemView) -> Unit,
) {
    @Composable
    operator fun invoke(data: JsonElement) {
        // When no plan object is found, an empty object stands in, so the later lookups find
        // nothing and the optional sections are skipped.
        val plan: JsonElement = data.obj("plan") ?: JsonObject(emptyMap())

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = listPadding(),
            verticalArrangement = Arrangement.spacedBy(Ds.space.s),
        ) {
            item(key = "scope") { PlanScopeSelector() }
            item { PlanHeader(data, api) }
            item(key = "bysite") { BySiteSection(api) }

            val learn = plan.obj("learn")
            if (learn != null) {
                item {
                    SectionHeader(
                        title = "Topic classes · ${learn.str("setName")}",
                        trailing = "daily dose",
                    )
                    LearnSection(learn)
                }
            }

            val revs = plan.arr("revision")
            if (revs.isNotEmpty()) {
                item {
                    SectionHeader(title = "Revision (spaced repetition)", trailing = "reps")
                }
                // The ProblemView is built inside the click lambda, so it is made only when a row
                // is tapped.
                items(keyed(revs, "titleSlug"), key = { revisionKey(it) }) { (_, e) ->
                    RevisionRow(e.jsonObject) { onOpen(BridgeSnapshot.ProblemView.coerce(e)) }
                }
            }

            item(key = "revall") { RevAllSection(api, onOpen) }

            val recs = plan.arr("recommendations")
            if (recs.isNotEmpty()) {
                item {
                    SectionHeader(title = "Recommended problems")
                }
                // Here the view is built for display and built again inside the click lambda.
                items(keyed(recs, "titleSlug"), key = { recommendationKey(it) }) { (_, e) ->
                    ProblemRow(BridgeSnapshot.ProblemView.coerce(e)) { onOpen(BridgeSnapshot.ProblemView.coerce(e)) }
                }
            }
        }
    }

    private companion object {
        // Item keys from the key attached by [keyed], tagged per list so both lists can hold the same problem.
        private fun revisionKey(l: Pair<String, JsonElement>): Any = "${l.first}rev"
        /**
         * A first value of two-sum gives the keys two-sumrev and two-sumrec, so the same problem
         * in both lists never yields a duplicate key.
         */
        private fun recommendationKey(l: Pair<String, JsonElement>): Any = "${l.first}rec"
    }
}
