/*
 * Renders a ranked list of topics from JSON rows that arrive already sorted. Each row shows the
 * topic's share as a bar scaled by maxS with a reference mark from baseK, plus lift, trend,
 * question count, solved percentage and a difficulty stack. The lift, share and baseK parameters
 * are JSON keys chosen by the caller, so the same card can show different metrics. Tapping a row
 * toggles it as the focused topic in IntelState, which tints the row. The showAll state switches
 * between the first 25 rows and a longer list, and Content must run inside a ColumnScope.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.down
import `fun`.harshit.core.ds.dsPressable
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.violet
import `fun`.harshit.core.ds.warn
import kotlinx.serialization.json.JsonElement
import kotlin.math.abs

/** Topics card body. */
private class TopicsCardContent(
  private val sorted: List<JsonElement>,
  private val showAll: MutableState<Boolean>,
  private val lift: String,
  private val state: IntelState,
  private val share: String,
  private val maxS: Double,
  private val baseK: String,
) {

  @Composable
  fun ColumnScope.Content() {
        // The collapsed view shows 25 rows and the expanded view is capped at 200.
        val tview = sorted.take(if (showAll.value) 200 else 25)
        tview.forEach { row ->
          val name = js(row, "topic") ?: ""
          val liftValue = jd(row, lift)
          val trend = jd(row, "trend")
          // A row with no topic gets the name "", so it is focused only when focusTopic is also
          // "".
          val isFocused = state.filters.focusTopic == name
          var cardMod = Modifier
            .fillMaxWidth()
            .dsPressable(onClick = {
              state.update(true) { f -> f.copy(focusTopic = if (f.focusTopic == name) null else name) }
            }, shape = Ds.shape.small,
              label = if (isFocused) "Close clusters" else "Show clusters")
          // The background is applied before the padding, so the violet tint covers the padded
          // area as well.
          if (isFocused) cardMod = cardMod.background(violet.copy(alpha = 0.12f), Ds.shape.small)
          Column(
            cardMod.padding(horizontal = Ds.space.xs, vertical = Ds.space.s),
            verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
          ) {
            Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s), verticalAlignment = Alignment.CenterVertically) {
              Text(prettySlug(name), Modifier.weight(1f), color = textHi, style = Ds.type.body)
              Text(
                pct(jd(row, share)),
                style = Ds.type.label.merge(dsTabular),
                color = textHi,
              )
            }
            // The bar and its reference are divided by the same maxS, so they share one scale, and
            // missing values count as 0. For example, share 12, baseK 8 and maxS 24 give a bar of
            // 0.5 and a reference of about 0.33.
            IntelBar(
              (jd(row, share) ?: 0.0) / maxS,
              ref = (jd(row, baseK) ?: 0.0) / maxS,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.m)) {
              // Lift is printed to two decimals with an "x" suffix. liftClass picks the colour: 1
              // maps to up, -1 maps to down, and anything else maps to textLo.
              Text(
                if (liftValue == null) "-" else "${fnum(liftValue, 2)}x",
                style = Ds.type.caption.merge(dsTabular),
                color = when (liftClass(liftValue)) { 1 -> up; -1 -> down; else -> textLo },
              )
              // The arrow follows the sign of any nonzero trend, and the number is printed as an
              // absolute value because the arrow carries the direction.
              Text(
                when {
                  trend == null -> "-"
                  trend > 0 -> "▲ ${fnum(abs(trend), 1)}"
                  trend < 0 -> "▼ ${fnum(abs(trend), 1)}"
                  else -> "• ${fnum(abs(trend), 1)}"
                },
                style = Ds.type.caption.merge(dsTabular),
                color = when {
                  // The colour changes only beyond ±0.5, so a trend of 0.3 shows "▲ 0.3" in the
                  // neutral colour.
                  trend == null -> textLo
                  trend > 0.5 -> up
                  trend < -0.5 -> down
                  else -> textLo
                })
              Text("${inum(jd(row, "q"))} Qs", style = Ds.type.caption.merge(dsTabular), color = textLo)
              val solved = jd(row, "solvedPct")
              // Solved below 25 uses warn, 60 or more uses up, and everything in between or
              // missing stays textLo; for example, 40 is textLo.
              Text("solved ${pct(solved)}", style = Ds.type.caption.merge(dsTabular),
                color = when { solved != null && solved < 25.0 -> warn; solved != null && solved >= 60.0 -> up; else -> textLo })
            }
            // Missing difficulty counts are passed as 0.
            IntelStack(
              jd(row, "easy") ?: 0.0,
              jd(row, "medium") ?: 0.0,
              jd(row, "hard") ?: 0.0,
              heightDp = 6.dp,
            )
          }
        }
        // The toggle appears only when there are more than 25 topics, because otherwise the
        // collapsed view already lists them all.
        if (sorted.size > 25) {
          DsButton(
            if (showAll.value) "Show top 25" else "Show all ${sorted.size} topics",
            { showAll.value = !showAll.value },
            Modifier.fillMaxWidth(),
            style = DsButtonStyle.Ghost,
          )
        }
  }
}
