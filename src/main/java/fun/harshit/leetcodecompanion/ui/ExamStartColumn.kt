/*
 * Lays out the exam setup form: labelled chip rows for the problem count and the minutes, then a
 * full-width start button and a status line. The chosen values live in the caller's state holders,
 * so the form reads and writes them but keeps no state of its own.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.textLo

@Composable
internal fun ExamStartColumn(
    count: MutableIntState,
    minutes: MutableIntState,
    confirmStart: MutableState<Boolean>,
    status: MutableState<Status?>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        Text("Problems", color = textLo, style = Ds.type.label)
        DsChipRow { ExamCountChips(count) }
        Text("Minutes", color = textLo, style = Ds.type.label)
        DsChipRow { ExamMinuteChips(minutes) }
        // The button only raises confirmStart and starts nothing itself. The code observing that
        // flag decides what happens next.
        DsButton("Start exam", onClick = { confirmStart.value = true }, modifier = Modifier.fillMaxWidth())
        StatusLine(status.value)
    }
}
