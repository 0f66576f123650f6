/*
 * Renders one pending exam as a row. A weighted text column shows the problem count, duration and
 * start time, and a Finish button sits beside it. The button writes this exam's id into finishId
 * through FinishExamClick, and the finishing itself happens wherever that state is watched.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.textLo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.json.JsonElement

@Composable
internal fun FinishExamRow(
    it: ColumnScope,
    e: JsonElement,
    finishId: MutableState<String?>,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text("${e.str("total")} problems \u00b7 ${e.str("durationMinutes")} min", style = Ds.type.body)
            // When startTime comes back null, the caption tells the user to begin on the PC.
            // Otherwise the value is truncated to a Long and read by Date as epoch milliseconds.
            val started = e.dbl("startTime")
            Text(
                if (started != null) "Started " + SimpleDateFormat("d MMM, HH:mm", Locale.getDefault()).format(Date(started.toLong()))
                else "Not started yet - begin it on your PC",
                color = textLo,
                style = Ds.type.caption,
            )
        }
        // remember keyed on finishId and e reuses one click object across recompositions. It
        // builds a new one only when either key changes.
        DsButton("Finish", onClick = remember(finishId, e) { FinishExamClick(e, finishId) }, style = DsButtonStyle.Tonal)
    }
}
