package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.textLo
import kotlinx.serialization.json.JsonElement

/** Problem counts offered for a timed exam. */
internal val examCounts = listOf(1, 2, 3, 4)

/** Exam lengths offered, in minutes. */
internal val examMinutes = listOf(30, 45, 60, 90)

/** One chip per offered problem count; the chosen one is selected. */
@Composable
internal fun RowScope.ExamCountChips(count: MutableIntState) {
    examCounts.forEach { n -> DsChip("$n", selected = count.intValue == n, onClick = { count.intValue = n }) }
}

/** One chip per offered exam length; the chosen one is selected. */
@Composable
internal fun RowScope.ExamMinuteChips(minutes: MutableIntState) {
    examMinutes.forEach { m -> DsChip("$m min", selected = minutes.intValue == m, onClick = { minutes.intValue = m }) }
}

/**
 * The exam setup form in a card: problem count and minutes, the start button and the last
 * result. The values live with the caller; the card hands each change back through the callbacks.
 */
@Composable
internal fun ExamSetupCard(
    problemCount: Int,
    onProblemCount: (Int) -> Unit,
    minutes: Int,
    onMinutes: (Int) -> Unit,
    status: Status?,
    onStart: () -> Unit,
) {
    DsCard(Modifier.fillMaxWidth()) {
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            Text("Timed exam", style = Ds.type.label)
            Text("Problems", color = textLo, style = Ds.type.label)
            DsChipRow { examCounts.forEach { n -> DsChip("$n", selected = problemCount == n, onClick = { onProblemCount(n) }) } }
            Text("Minutes", color = textLo, style = Ds.type.label)
            DsChipRow { examMinutes.forEach { m -> DsChip("$m min", selected = minutes == m, onClick = { onMinutes(m) }) } }
            DsButton("Start exam", onClick = onStart, modifier = Modifier.fillMaxWidth())
            StatusLine(status)
        }
    }
}

/** One open exam: its problem count, length and start, with a Finish button that hands its id on. */
@Composable
internal fun ExamRow(exam: JsonElement, onFinish: (String) -> Unit) {
    // FinishExamRow writes the id into a state; this one passes it straight to onFinish.
    val finishId = remember(onFinish) {
        object : MutableState<String?> {
            override var value: String?
                get() = null
                set(id) { if (id != null) onFinish(id) }
            override fun component1(): String? = value
            override fun component2(): (String?) -> Unit = { value = it }
        }
    }
    DsCard(Modifier.fillMaxWidth()) {
        FinishExamRow(this, exam, finishId)
    }
}
