/*
 * Draws a trend card's body inside a column from JSON data. It shows, in order, a
 * recent-versus-older percentage for each difficulty entry with a colored signed change, an
 * optional newer-questions comparison, and a note on sample sizes. After those come one block per
 * bucket with counts, a confidence badge and a difficulty bar, then a list of how topic shares
 * move across the buckets. The caller owns `all`, and the button at the end flips it, so the topic
 * list grows from 16 to 60 rows or shrinks back on recomposition.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.core.ds.down
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import kotlin.math.max
import kotlinx.serialization.json.JsonElement

@Composable
fun ColumnScope.TrendCardBody(tr: JsonElement, buckets: List<JsonElement>, all: MutableState<Boolean>) {
    for (d in ja(tr, "difficulty")) {
        val recent = jd(d, "recentPct")
        val older = jd(d, "olderPct")
        // Difference rounded to one decimal place
        val delta = if (recent != null && older != null) Math.round((recent - older) * 10) / 10.0 else null
        // A change that rounds to exactly zero is drawn in the same muted color as a missing one.
        val color = when { delta == null -> textLo; delta > 0 -> up; delta < 0 -> down; else -> textLo }
        Text(
            text = "${js(d, "difficulty")}: ${pct(recent)} now vs ${pct(older)} before${delta?.let { " (${if (it > 0) "+" else ""}${fnum(it, 1)})" } ?: ""}${if (jb(d, "significant")) " ●" else ""}",
            color = color, style = Ds.type.body,
        )
    }
    // The newer-questions line is skipped entirely unless both of its percentages are present.
    jo(tr, "newer")?.takeIf { jd(it, "recentPct") != null && jd(it, "olderPct") != null }?.let { n ->
        Text(
            "Newer questions (#2000+): ${pct(jd(n, "recentPct"))} of the newest group vs ${pct(jd(n, "olderPct"))} of the oldest${if (jb(n, "significant")) " ●" else ""}",
            color = textHi, style = Ds.type.body,
        )
    }
    // The sample-size note appears only when both question counts exist.
    if (jd(tr, "recentQuestions") != null && jd(tr, "olderQuestions") != null) {
        Note("Based on ${inum(jd(tr, "recentQuestions"))} recently reported questions vs ${inum(jd(tr, "olderQuestions"))} older ones.")
    }
    H5("Last reported")
    for (b in buckets) {
        Column(Modifier.fillMaxWidth().padding(vertical = Ds.space.xs), verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
            Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s), verticalAlignment = Alignment.CenterVertically) {
                Text(js(b, "label").orEmpty(), Modifier.weight(1f), color = textHi, style = Ds.type.body)
                Text("${inum(jd(b, "questions"))} Qs", color = textHi, style = Ds.type.label.merge(dsTabular))
                ConfBadge(js(b, "confidence"))
            }
            // Missing difficulty percentages count as 0.0 so the bar still renders.
            IntelStack(jd(b, "easyPct") ?: 0.0, jd(b, "mediumPct") ?: 0.0, jd(b, "hardPct") ?: 0.0)
            Text("Easy ${pct(jd(b, "easyPct"))} · Hard ${pct(jd(b, "hardPct"))} · Q# > 2000 ${pct(jd(b, "pctIdOver2000"))} · median accept. ${pct(jd(b, "medianAcRate"))}", color = textLo, style = Ds.type.caption.merge(dsTabular))
        }
    }
    // Topics with a total below 8, or no total at all, are dropped before the cap is applied.
    val topics = ja(tr, "topics").filter { (jd(it, "total") ?: 0.0) >= 8 }
    val shown = topics.take(if (all.value) 60 else 16)
    if (shown.isNotEmpty()) {
        // The heading lists bucket labels joined by arrows, so it matches the order of each row's
        // shares.
        H5("Topic movement (share of questions, ${buckets.joinToString(" → ") { js(it, "label").orEmpty() }})")
        // One scale is shared by every row's spark, so their heights can be compared. It never
        // drops below 1.0: a top share of 0.4 gives 1.0, a top share of 35 gives 35, and no shares
        // at all give 1.0.
        val maxShare = max(1.0, shown.flatMap { t -> ja(t, "shares").mapNotNull { jn(it) } }.maxOrNull() ?: 1.0)
        for (t in shown) {
            val shares = ja(t, "shares").mapNotNull { jn(it) }
            val delta = jd(t, "delta")
            val color = when { delta == null -> textLo; delta > 0 -> up; delta < 0 -> down; else -> textLo }
            Row(
                Modifier.fillMaxWidth().heightIn(min = Ds.size.minTouch).padding(vertical = Ds.space.xs),
                horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    Text(prettySlug(js(t, "topic").orEmpty()), color = textHi, style = Ds.type.body)
                    // Shares are printed with no decimals and a percent sign.
                    Text(shares.joinToString(" → ") { "${fnum(it, 0)}%" }, color = textLo, style = Ds.type.caption.merge(dsTabular))
                }
                IntelSpark(shares, maxShare)
                Column(horizontalAlignment = Alignment.End) {
                    Text(
                        text = if (delta == null) "-" else "${if (delta > 0) "▲ +" else if (delta < 0) "▼ " else "• "}${fnum(delta, 1)}${if (jb(t, "significant")) " ●" else ""}",
                        color = color, style = Ds.type.label.merge(dsTabular),
                    )
                    ConfBadge(js(t, "confidence"))
                }
            }
        }
        // The toggle is inside the non-empty check, so it vanishes when no topic passes the
        // filter.
        DsButton(
            label = if (all.value) "Show fewer" else "Show more topics",
            onClick = { all.value = !all.value },
            modifier = Modifier.fillMaxWidth(), style = DsButtonStyle.Ghost,
        )
    }
}
