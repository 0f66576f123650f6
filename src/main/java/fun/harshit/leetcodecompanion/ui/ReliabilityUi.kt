/*
 * Draws the listening-reliability page and the stop-event log with Compose. ReliabilityContent
 * shows a heading, then a summary coloured by the number of problems, then a fixed explanation,
 * then one CheckRowCard per row. The page keeps no state of its own: it only renders the given
 * rows, and user actions leave through the onFix and onAck callbacks. statusColor and statusWord
 * give each card its dot colour and badge word. StopEventsList prints a count header, then one
 * time-stamped line per event, using the time zone it is given.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.DsToggleRow
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.core.ds.down
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.warn
import `fun`.harshit.leetcodecompanion.ambient.CheckFix
import `fun`.harshit.leetcodecompanion.ambient.CheckId
import `fun`.harshit.leetcodecompanion.ambient.CheckRow
import `fun`.harshit.leetcodecompanion.ambient.CheckStatus
import `fun`.harshit.leetcodecompanion.ambient.Checklist
import `fun`.harshit.leetcodecompanion.ambient.StopEvent
import `fun`.harshit.leetcodecompanion.ambient.StopLog
import java.time.ZoneId

/** The status colour of a check row. */
fun statusColor(s: CheckStatus): Color = when (s) {
    // The when has no else branch, so it must name every CheckStatus; a new status needs a branch
    // here and in statusWord.
    CheckStatus.Ok -> up; CheckStatus.Warn -> warn; CheckStatus.Bad -> down
}

/**
 * Shown in the badge and also used as the dot's content description, so the status does not depend
 * on colour alone.
 */
fun statusWord(s: CheckStatus): String = when (s) {
    CheckStatus.Ok -> "OK"; CheckStatus.Warn -> "Recommended"
    CheckStatus.Bad -> "Needs fixing"
}

/**
 * The whole page body.
 */
@Composable
fun ReliabilityContent(
    rows: List<CheckRow>,
    onFix: (CheckFix) -> Unit,
    onAck: (id: CheckId, done: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, then the page padding is added to it.
    Column(
        modifier.fillMaxWidth().padding(horizontal = Ds.space.m).padding(bottom = Ds.space.l),
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
    ) {
        // Marked as a heading so screen readers can jump to it.
        Text("Make listening reliable", style = Ds.type.title,
            modifier = Modifier.semantics(mergeDescendants = false) { heading() })
        // Zero problems colours the summary up; any other count colours it warn.
        val nBad = Checklist.problems(rows)
        Text(Checklist.summary(rows),
            color = if (nBad == 0) up else warn, style = Ds.type.body)
        Text(
            "Android can still end a microphone service. These settings make that rare. " +
                "After a reboot or a force-stop Android needs one tap on the Tap to resume notification: " +
                "it does not allow the microphone to start by itself from the background.",
            color = textLo, style = Ds.type.caption,
        )
        // Cards follow the order of rows; an empty list leaves only the three texts above.
        rows.forEach { CheckRowCard(it, onFix, onAck) }
    }
}

@Composable
private fun CheckRowCard(row: CheckRow, onFix: (CheckFix) -> Unit, onAck: (CheckId, Boolean) -> Unit) {
    DsCard {
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
                // The dot is 1.5 times the design-system dot size.
                Box(Modifier.size(Ds.size.dot * 1.5f).background(statusColor(row.status), CircleShape)
                    .semantics(mergeDescendants = false) { contentDescription = statusWord(row.status) })
                // The title takes the leftover width, which pushes the badge to the end of the
                // row.
                Text(row.title, style = Ds.type.heading, modifier = Modifier.weight(1f))
                DsBadge(text = statusWord(row.status), color = statusColor(row.status))
            }
            Text(row.detail, color = textLo, style = Ds.type.secondary)
            // Offered whenever the row has an action: when it is not Ok, or for keep-awake and manual rows.
            if (row.fixLabel != null && row.fix != CheckFix.None &&
                (row.status != CheckStatus.Ok || row.fix == CheckFix.ToggleKeepAwake || row.ackable)) {
                // Bad rows get a Primary button and every other status a Tonal one, so an Ok
                // keep-awake row shows a Tonal button.
                DsButton(row.fixLabel, onClick = { onFix(row.fix) },
                    style = if (row.status == CheckStatus.Bad) DsButtonStyle.Primary
                    else DsButtonStyle.Tonal)
            }
            // The switch is on exactly when the status is Ok. Flipping it only calls onAck with
            // the row id and the new value; the card changes only when the caller passes in new
            // rows.
            if (row.ackable) {
                // Manual rows are confirmed by the user.
                DsInsetGroup {
                    DsToggleRow(
                        title = "I did this",
                        checked = row.status == CheckStatus.Ok,
                        onCheckedChange = { onAck(row.id, it) },
                    )
                }
            }
        }
    }
}

/**
 * The stop-event log.
 */
@Composable
fun StopEventsList(events: List<StopEvent>, zone: ZoneId, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text("Last ${events.size} events", color = textLo, style = Ds.type.label)
        // with(StopLog) brings recent() into scope, and only the events it returns are listed,
        // while the header counts the whole list. Tabular figures keep the times aligned.
        with(StopLog) { events.recent() }.forEach { e ->
            Text("${StopLog.time(e.atMs, zone)} · ${e.reason.label}",
                color = textLo, style = Ds.type.caption.merge(dsTabular))
        }
    }
}
