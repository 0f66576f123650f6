/*
 * Builds the exams page of the stats screen from three JSON payloads and keeps the selected exam
 * id in one saveable state that both panes share. ExamsContent first normalizes the payloads,
 * trying a second key when the first yields no items and substituting an empty object for missing
 * cards. It then hands a master pane and a detail pane to DsTwoPane. The master pane fills a
 * StatPageScope with five chart cards, an exam list and a revision queue. Tapping an exam row
 * writes that exam's id into the shared state, which is what makes the detail pane show that exam.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import `fun`.harshit.core.ds.DsTwoPane
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.core.ds.chartSeries
import `fun`.harshit.core.ds.down
import `fun`.harshit.core.ds.warn
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

// Master pane of the exams page: summary cards, then the exam list and the revision queue.
private class ExamsPageContent(
    private val exams: List<JsonElement>,
    private val cards: JsonObject,
    private val element: JsonElement,
    private val sel: MutableState<String?>,
    private val queue: List<JsonElement>,
) {
    /**
     * Renders the page by giving StatPage a lambda that fills the scope, so all layout decisions
     * live in populatePage.
     */
    @Composable
    operator fun invoke() {
        // The remember keys include the sel state object rather than its value, so changing the
        // selection does not rebuild the lambda; sel is read only when a row is clicked.
        val screenLambda =
            remember(exams, cards, element, sel, queue) {
                { scope: StatPageScope -> populatePage(exams, queue, cards, element, sel, scope) }
            }
        StatPage(content = screenLambda)
    }

    companion object {
        /**
         * Kept in the companion so it captures no instance. The order of scope calls is the order
         * on the page: five cards, then the "Exams" heading and rows, then the "Revision queue"
         * heading and rows.
         */
        fun populatePage(
            exams: List<JsonElement>,
            queue: List<JsonElement>,
            cards: JsonObject,
            element: JsonElement,
            sel: MutableState<String?>,
            scope: StatPageScope,
        ) {
            // Four headline stats come from cards, and a missing median or code quality shows "-".
            // The median in seconds is truncated to minutes, so 754 gives 12.57 and then "12m".
            // Code quality 3.456 gives "3.5", with the decimal separator following the default
            // locale.
            scope.card {
                ChartCard(
                    title = "Exam performance",
                    subtitle = "All exams · " + (exams.size) + " taken",
                    content = {
                        val accuracy =
                            fracPct(
                                dbl(
                                    obj(cards, "completion"),
                                    "value",
                                )
                            )
                        val fsa =
                            fracPct(
                                dbl(obj(cards, "firstSubmitAccuracy"), "value")
                            )
                        val median = dbl(obj(cards, "medianTimeToAccept"), "value")
                        // Seconds to whole minutes.
                        val time =
                            if (median != null) "${(median / 60).toInt()}m" else "-"
                        val cq = dbl(obj(cards, "codeQuality"), "value")
                        val quality = if (cq != null) String.format("%.1f", cq) else "-"
                        StatGrid(
                            items =
                                listOf(
                                    Pair(accuracy, "completion"),
                                    Pair(fsa, "1st-submit"),
                                    Pair(time, "median exam time to accept"),
                                    Pair(quality, "code quality"),
                                ),
                        )
                    },
                )
            }
            // The subtitle falls back to "0" when there is no total. A missing breakdown gives an
            // empty chart through orEmpty, and any value whose text does not parse as a number
            // becomes a 0.0 bar.
            scope.card {
                ChartCard(
                    title = "Failed submissions",
                    subtitle =
                        (str(obj(cards, "failedSubmissions"), "value") ?: "0") + " in total",
                    content = {
                        val bd = obj(obj(cards, "failedSubmissions"), "breakdown")?.entries().orEmpty()
                        val tmp =
                            bd.map { (s, v) ->
                                val y = v.toString().toDoubleOrNull() ?: 0.0
                                // The bar label is the breakdown key and the bar height is the
                                // parsed count.
                                Pair(s, y)
                            }
                        BarChart(data = tmp, color = down)
                    },
                )
            }
            // Trend points without completionRate are dropped by mapNotNull rather than drawn as
            // zero, and rates are scaled to percent, so 0.85 is plotted as 85.0.
            scope.card {
                ChartCard(
                    title = "Completion over exams",
                    content = {
                        val tmp = arr(element, "trend")
                        val values = tmp.mapNotNull { dbl(it, "completionRate")?.times(100) }
                        LineChart(
                            data = values,
                            color = chartSeries.get(1),
                        )
                    },
                )
            }
            // This chart uses the same percent scaling and dropping rule as the completion chart
            // but passes no colour, so LineChart's default applies.
            scope.card {
                ChartCard(
                    title = "First-submit accuracy over exams",
                    content = {
                        val values =
                            arr(element, "trend").mapNotNull {
                                dbl(it, "firstSubmitAccuracy")?.times(100)
                            }
                        LineChart(
                            data = values,
                        )
                    },
                )
            }
            // Each mistake becomes a category label, a bar length that is 0.0 when
            // distinctAttempts is missing, and a "resolved/unresolved" text such as "2/1".
            scope.card {
                ChartCard(
                    title = "Recurring mistakes",
                    subtitle = "Distinct attempts (resolved / unresolved)",
                    content = {
                        val tmp =
                            arr(element, "recurringMistakes").map { m ->
                                Triple(
                                    (pretty(str(m, "category") ?: "")),
                                    (dbl(m, "distinctAttempts") ?: 0.0),
                                    "${str(m, "resolved")}/${str(m, "unresolved")}",
                                )
                            }
                        HBars(data = tmp, color = warn)
                    },
                )
            }
            scope.heading("Exams")
            // Only the first 30 exams are listed, while the first card's subtitle counts every
            // exam.
            val examList = exams.take(30)
            // The row meta joins score, total and status, so 3, 4 and "done" read "3/4 · done".
            // startTime is parsed as a Long before it is passed to day. A click stores the exam's
            // id in sel, and an exam without an id leaves nothing selected.
            scope.rows(
                list = examList,
                content = { e ->
                    val score = str(e, "score") ?: "-"
                    val total = str(e, "total") ?: "-"
                    val status = str(e, "status") ?: "-"
                    val meta = score + "/" + total + " · " + status
                    StatMiniRow(
                        title =
                            (day(str(e, "startTime")?.let { it.toLongOrNull() })) +
                                " · " +
                                (str(e, "durationMinutes")) +
                                " min",
                        sub = null,
                        meta,
                        onClick = remember(
                            sel, e
                        ) {
                            { sel.value = str(e, "id") }
                        },
                    )
                },
            )
            scope.heading("Revision queue")
            // The revision queue is capped at 25 rows, and these rows have no click handler, so
            // they never change the selection.
            val tmpQueue = queue.take(25)
            scope.rows(
                list = tmpQueue,
                content = { q ->
                    StatMiniRow(
                        title = str(q, "title") ?: "-",
                        sub = null,
                        str(q, "status") ?: "-",
                    )
                },
            )
        }
    }
}

/**
 * The exams page of the stats screen: summary charts, the exam list and the revision queue, with
 * the selected exam's detail beside them (or in place of them on a narrow screen).
 */
@Composable
internal fun ExamsContent(api: Api, overview: JsonElement, exams: JsonElement, queue: JsonElement) {
    // A null value means no exam is chosen. The value survives configuration changes because it is
    // held by rememberSaveable.
    val sel = rememberSaveable { mutableStateOf<String?>(null) }
    // The "items" key is tried when "exams" yields an empty list, and the queue lookup below works
    // the same way.
    val list = arr(exams, "exams").ifEmpty { arr(exams, "items") }
    // Missing cards become an empty object, so every card lookup in populatePage finds nothing and
    // shows its fallback.
    val cards = obj(overview, "cards") ?: JsonObject(emptyMap())
    val rows = arr(queue, "queue").ifEmpty { arr(queue, "items") }
    // The first argument tells DsTwoPane whether an exam is selected. The master pane object is
    // recreated on each recomposition, and its remember keys decide whether the content lambda is
    // reused.
    DsTwoPane(
        sel.value != null,
        { ExamsPageContent(list, cards, overview, sel, rows)() },
        { ExamDetailSlot(api, sel) },
    )
}
