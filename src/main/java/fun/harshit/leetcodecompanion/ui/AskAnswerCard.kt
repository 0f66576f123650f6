/*
 * Lays out one assistant answer as a card body. A row holds an optional verdict badge, an optional
 * route badge and the response time pushed to the trailing edge. Below it, the answer text sits
 * behind the shared hide and reveal settings.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.info
import `fun`.harshit.core.ds.textLo

internal class AskAnswerCard(
    private val answer: AmbientAnswer,
    private val hide: Boolean,
    private val reveal: RevealState,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        val answer = this.answer
        val hide = this.hide
        val reveal = this.reveal
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null verdict shows no badge. A verdict that verdictBadge maps to Other keeps
                // its raw text in low-contrast colour. Known verdicts use the badge's own label
                // and the colour from badgeColor.
                answer.verdict?.let { v ->
                    val b = verdictBadge(v)
                    if (b == AmbientBadge.Other) {
                        DsBadge(label = v, color = textLo)
                    } else {
                        DsBadge(label = b.label, color = badgeColor(b))
                    }
                }
                // Shown only when route is non-null, with the route value appended after "Route ".
                answer.route?.let { route ->
                    DsBadge(
                        label = "Route $route",
                        color = info,
                    )
                }
                // Pushes the timing to the trailing edge of the row
                Spacer(Modifier.weight(1f, fill = true))
                answer.ms?.let {
                    // toInt drops any fractional part, so a value of 12.9 is shown as "12 ms"; no
                    // timing text appears when ms is null.
                    Text(text = "${it.toInt()} ms", style = Ds.type.caption, color = textLo)
                }
            }
            // A null answer falls back to "No answer.". The fixed revealId "ask" identifies this
            // text within the shared reveal state.
            PrivateText(
                value = answer.answer ?: "No answer.",
                hide = hide,
                reveal = reveal,
                revealId = "ask",
                style = Ds.type.body,
            )
        }
    }
}
