/*
 * Shows the practice mirror as four labelled lines, or a three-line shimmer while the mirror is
 * null. Each absent field falls back to its own text, and the counts choose singular or plural.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsShimmer

@Composable
internal fun ColumnScope.PracticeMirrorBody(
    mirror: PracticeMirror?,
) {
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        val m = mirror
        if (m == null) {
            DsShimmer(lines = 3)
            return@Column
        }
        // Null parts are dropped before joining, so queue "A" with position "3" gives "A · 3".
        // With both null the joined string is empty, ifBlank turns it into null, and "No queue
        // open" is shown.
        val queueLine = listOfNotNull(m.queue, m.position).joinToString(" · ").ifBlank { null }
        MirrorLine("Queue", queueLine ?: "No queue open")
        MirrorLine("Current problem", m.current ?: "None right now")
        MirrorLine(
            "Streak",
            m.streak?.let { "$it ${if (it == 1) "day" else "days"}" } ?: "Not known yet",
        )
        MirrorLine(
            "Revision due",
            m.revisionDue?.let { "$it ${if (it == 1) "card" else "cards"}" } ?: "Not known yet",
        )
    }
}
