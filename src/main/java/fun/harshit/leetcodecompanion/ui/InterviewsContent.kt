package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsError
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * The interviews page of the stats screen: how recently the questions were asked and the odds of
 * solving the rest (from the interview-frequency insights), then the asked questions page by page.
 * The rows name their companies themselves, so [companies] is not read here.
 */
@Composable
internal fun InterviewsContent(api: Api, ins: JsonElement, companies: JsonElement, onOpen: (String) -> Unit) {
    val loading = remember { mutableStateOf(false) }
    val nextPage = remember { mutableIntStateOf(1) }
    val qs = remember { mutableStateOf(emptyList<JsonElement>()) }
    val totalPages = remember { mutableIntStateOf(1) }
    val pageFailed = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val more: () -> Unit = { scope.launch { loadInterviewPage(api, loading, nextPage, qs, totalPages, pageFailed) } }
    LaunchedEffect(api) { if (qs.value.isEmpty()) loadInterviewPage(api, loading, nextPage, qs, totalPages, pageFailed) }
    val row = remember(onOpen) { OpenQuestion(onOpen) }
    // Read here, so that a page landing composes the list again.
    val questions = qs.value
    StatPage {
        card { RecencyCard(ins, obj(ins, "recencyLabels"))() }
        obj(ins, "difficulty")?.let { sum -> card { DifficultyCard(sum, obj(ins, "difficultyBands"))() } }
        heading("Asked in interviews")
        rows(questions) { row(it) }
        item("more") {
            when {
                pageFailed.value -> DsError("The next page of questions did not load.", onRetry = { pageFailed.value = false; more() })
                loading.value -> DsShimmer(lines = 2)
                nextPage.intValue <= totalPages.intValue ->
                    DsButton("Load more", more, Modifier.fillMaxWidth(), DsButtonStyle.Tonal)
            }
        }
    }
}

/** The odds of solving what is left: the totals, then one bar a band (its odds, of how many). */
@Composable
internal fun DifficultyContent(sum: JsonObject, bands: JsonObject?) {
    StatGrid(
        listOf(
            (str(sum, "remaining") ?: "0") to "left to solve",
            fracPct(dbl(sum, "odds")) to "average odds",
            (str(sum, "expected") ?: "0") to "expected to solve",
        ),
    )
    val rows = entries(bands).map { (band, b) ->
        Triple(band, dbl(b, "odds") ?: 0.0, "${fracPct(dbl(b, "odds"))} of ${str(b, "remaining") ?: "0"}")
    }
    if (rows.isEmpty()) ChartEmpty("Nothing left to solve.") else HBars(rows, maxValue = 1.0)
}
