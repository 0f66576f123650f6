/*
 * Renders the problem reader screen: a top bar titled from fetched problem data, a "Similar"
 * sheet, a five-tab row, and the selected tab's content. Slug, tab and sheet visibility live in
 * caller-owned state holders. Following a similar problem or an insight link rewrites the slug and
 * resets the tab to 0, which re-keys the content and starts new fetches.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.DsTabs
import `fun`.harshit.core.ds.DsTopBar
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement
import java.util.Locale

@Composable
private fun ColumnScope.ProblemReaderContent(api: Api, slug: MutableState<String>, onBack: () -> Unit, similarOpen: MutableState<Boolean>, tab: MutableIntState, starterUrl: MutableState<String>, context: Context, say: DsSnack) {
    Column(Modifier.fillMaxSize()) {
        // Keying produceState on slug.value restarts the fetch whenever the slug changes. prof
        // stays null until api.problem returns.
        val prof by produceState<JsonElement?>(null, slug.value) { value = api.problem(slug.value) }
        // With title "Two Sum" and questionId "1", the heading is "1. Two Sum". Without an id, it
        // is just the title. Before data arrives, slug "two-sum" shows "Two sum".
        val heading = prof?.str("title")?.let { t -> prof?.str("questionId")?.let { "$it. " } .orEmpty() + t } ?: slug.value.replace('-', ' ').replaceFirstChar { it.uppercase(Locale.ROOT) }
        DsTopBar(title = heading, onBack = onBack) {
            TextButton(onClick = { similarOpen.value = true }) { Text("Similar") }
        }
        // Choosing a similar problem switches the slug, returns to the Problem tab and closes the
        // sheet.
        if (similarOpen.value) SimilarSheet(api, Sites.uidOf(slug.value), prof?.str("title"), { similarOpen.value = false }) { slug.value = it; tab.intValue = 0; similarOpen.value = false }
        // coerceIn keeps the highlighted tab within the five labels even if tab holds an
        // out-of-range value.
        DsTabs(listOf("Problem", "Insights", "Editorial", "My code", "AI coach"), tab.intValue.coerceIn(0, 4), { tab.intValue = it }, modifier = Modifier.padding(horizontal = Ds.space.s))
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // Recreate the tab content whenever the tab or the problem changes
            key(tab.intValue, slug.value) {
                // Index 3 ("My code") and any out-of-range value fall to the else branch.
                when (tab.intValue) {
                    0 -> SoftLoader({ api.problem(slug.value) }, "/actions/problem/${slug.value}/starter?lang=cpp", false) { data -> Text(data.toString()) }
                    1 -> InsightsTab(api, slug.value, { slug.value = it; tab.intValue = 0 })
                    2 -> SoftLoader({ api.editorial(slug.value) }, scrollable = false) { data -> Text(data.toString()) }
                    4 -> CoachTab(api, slug.value)
                    else -> SoftLoader({ api.myCode(slug.value) }) { data -> Text(data.toString()) }
                }
            }
        }
    }
}
