/*
 * Shows at most the first eight SSH sessions under a heading. Each session is one caption line
 * built by SessionText.line, with a relative time from ambientTime put in front when the session
 * has a start time.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.core.ds.textLo

/** "SSH sessions" section: up to eight sessions, each prefixed with its start time when known. */
internal class ServerMeterGroup7(private val sessions: List<MeterSession>) {
    @Composable
    fun ColumnScope.SshSessions() {
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
            Text("SSH sessions", Modifier.semantics { heading() }, color = textLo, style = Ds.type.label)
            sessions.take(8).forEach { s ->
                val now = System.currentTimeMillis()
                // A null startMs gives an empty prefix, so the line starts directly with the
                // session text.
                val recency = s.startMs?.let { ambientTime(it, now) + " · " } ?: ""
                Text(recency + SessionText.line(s), style = Ds.type.caption.merge(dsTabular))
            }
        }
    }
}
