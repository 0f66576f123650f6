/*
 * Renders the detail page for one exam held as JSON: a back button, a summary card, one row per
 * problem and, when an assessment is present, an assessment card. ExamDetail3 passes StatPage a
 * remembered lambda that calls buildScope with the StatPageScope it receives. buildScope registers
 * items, cards and rows on that scope in display order. The assessment is read from the shared
 * MutableState while buildScope runs, so its card is added only if the state holds a value at that
 * point.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.textLo
import kotlinx.serialization.json.JsonElement

@Composable
internal fun ExamDetail3(
    element: JsonElement,
    onBack: () -> Unit,
    assessmentDelegate: MutableState<JsonElement?>
) {
    // The lambda is rebuilt only when onBack, element or the delegate object itself changes; a new
    // value stored inside the delegate does not rebuild it and is picked up only when the lambda
    // runs.
    val parameter = remember(onBack, element, assessmentDelegate) {
        { scope: StatPageScope -> buildScope(element, onBack, assessmentDelegate, scope) }
    }
    StatPage(content = parameter)
}

private fun buildScope(
    element: JsonElement,
    onBack: () -> Unit,
    assessmentDelegate: MutableState<JsonElement?>,
    scope: StatPageScope
) {
    scope.item("back") {
        DsButton(
            label = "Back to exams",
            onClick = onBack,
            style = DsButtonStyle.Ghost,
            icon = DsIcons.back,
        )
    }

    scope.card {
        ChartCard(
            title = "${dayOf(str(element, "startTime")?.let { it.toLongOrNull() })} · ${str(element, "durationMinutes")} min",
            subtitle = str(element, "classificationReason")
        ) {
            // Each Pair is (value, caption); missing fields fall back to "-", so a score of 7 with
            // no total reads "7/-".
            StatGrid(
                stats = listOf(
                    Pair(
                        "${str(element, "score") ?: "-"}/${str(element, "total") ?: "-"}",
                        "score"
                    ),
                    Pair(str(element, "classification") ?: "-", "class"),
                    Pair(
                        str(obj(element, "summary"), "totalSubmissions") ?: "-",
                        "submissions"
                    ),
                    Pair(
                        str(obj(element, "summary"), "totalFailedSubmissions") ?: "-",
                        "failed"
                    ),
                )
            )
        }
    }

    // Adds one row per entry of the "problems" array, each drawn by the shared lambda1.
    scope.rows(arr(element, "problems"), ComposableSingletonsStats2.lambda1)

    val assessment = assessmentDelegate.value
    // A null assessment draws nothing here, so the page shows only the exam data until an
    // assessment is stored.
    if (assessment != null) {
        scope.card {
            ChartCard(
                title = "Assessment",
                subtitle = "Fairness: ${str(assessment, "fairness") ?: "n/a"}${str(assessment, "fairnessReason")?.let { " - $it" } ?: ""}"
            ) {
                // Each pair maps a heading to the assessment key holding its array; a heading is
                // drawn only when its array has entries.
                listOf(
                    Pair("Strengths", "strengths"),
                    Pair("Weaknesses", "weaknesses"),
                    Pair("Next exam", "nextExamEmphasis"),
                    Pair("Notes", "dataNotes"),
                ).forEach { (label, key) ->
                    val items = arr(assessment, key)
                    if (items.isNotEmpty()) {
                        Text(label, style = Ds.type.label)
                        // Only leading and trailing quote characters are trimmed, so a non-string
                        // element such as an object prints as its JSON text.
                        items.forEach { item ->
                            // Strip the JSON quotes around string values
                            Text(
                                "• ${item.toString().trim('"')}",
                                color = textLo,
                                style = Ds.type.secondary,
                            )
                        }
                    }
                }
            }
        }
    }
}
