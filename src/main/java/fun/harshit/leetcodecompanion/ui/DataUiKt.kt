/*
 * Renders a DataReport as a column of caption and secondary text lines, with every byte count,
 * rate and cap string formatted by DataText. The composable keeps no state of its own and reads
 * only the report passed in. The cap line and the progress bar both take their color from the
 * report's CapLevel. The bar appears only when a positive cap is set, and the OS note appears only
 * when DataText returns one.
 */
@file:JvmName("DataUiKt")

package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsProgress
import `fun`.harshit.core.ds.down
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.warn
import `fun`.harshit.leetcodecompanion.ambient.CapLevel
import `fun`.harshit.leetcodecompanion.ambient.DataReport
import `fun`.harshit.leetcodecompanion.ambient.DataText

/**
 * The measured-usage block: the latest chunk and rate, today / 7 days / month splits, the
 * projection, the cap line with a thin progress bar when a cap is set, and the per-channel counts.
 */

@Composable
fun DataMeterBlock(
  report: DataReport,
  modifier: Modifier = Modifier,
) {
  // fmt is just a short alias for the DataText object, so every size, rate and cap string below
  // goes through it.
  val fmt = DataText
  Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
    Text("Data used by this app", style = Ds.type.label, color = textLo)
    // The last committed chunk and the current rate.
    Text(
      "Last chunk ${if (report.lastChunkBytes > 0) fmt.size(report.lastChunkBytes) else "none yet"} " +
        "\u00b7 now ${fmt.rate(report.rateBps)}",
      style = Ds.type.secondary.merge(dsTabular),
    )
    // The today, 7-day and month rows list their fields in the same order: mobile, Wi-Fi, up,
    // down.
    Text(
      "Today: mobile ${fmt.size(report.todayMobile)} \u00b7 Wi-Fi ${fmt.size(report.todayWifi)} \u00b7 " +
        "up ${fmt.size(report.todayUp)} \u00b7 down ${fmt.size(report.todayDown)}",
      style = Ds.type.caption.merge(dsTabular),
      color = textLo,
    )
    Text(
      "7 days: mobile ${fmt.size(report.weekMobile)} \u00b7 Wi-Fi ${fmt.size(report.weekWifi)} \u00b7 " +
        "up ${fmt.size(report.weekUp)} \u00b7 down ${fmt.size(report.weekDown)}",
      style = Ds.type.caption.merge(dsTabular),
      color = textLo,
    )
    Text(
      "This month: mobile ${fmt.size(report.monthMobile)} \u00b7 Wi-Fi ${fmt.size(report.monthWifi)} \u00b7 " +
        "up ${fmt.size(report.monthUp)} \u00b7 down ${fmt.size(report.monthDown)}",
      style = Ds.type.caption.merge(dsTabular),
      color = textLo,
    )
    Text(
      "Projected mobile this month: about ${fmt.size(report.projectedMobile)}",
      style = Ds.type.secondary.merge(dsTabular),
    )
    Text(
      fmt.capLine(report),
      style = Ds.type.secondary.merge(dsTabular),
      color = when (report.level) {
        // Reached maps to the down color and Warn to warn. Any other level falls through to
        // textHi.
        CapLevel.Reached -> down
        CapLevel.Warn -> warn
        else -> textHi
      },
    )
    if (report.capGb > 0) {
      // Percent is scaled and clamped to 0..1. For example, 130 percent gives 1.0, so the bar
      // stays full instead of overflowing.
      val fraction = (report.percent.toFloat() / 100f).coerceIn(0f, 1f)
      DsProgress(
        fraction,
        Modifier
          .fillMaxWidth()
          .semantics {
            // The description uses the unclamped percent, so a screen reader may announce 130
            // percent while the bar shows full.
            contentDescription = "Mobile data used this month: ${report.percent} percent of the cap"
          },
        when (report.level) {
          // This is the same level mapping as the cap text above, except that other levels fall
          // back to up rather than textHi.
          CapLevel.Reached -> down
          CapLevel.Warn -> warn
          else -> up
        },
      )
    }
    // The note line is emitted only when DataText.os returns non-null for this report.
    fmt.os(report)?.let { note -> Text(note, style = Ds.type.caption, color = textLo) }
    // Today's bytes per channel.
    Text(
      "Recorder uploads ${fmt.size(report.recorderToday)} \u00b7 stream ${fmt.size(report.streamToday)} \u00b7 " +
        "answers ${fmt.size(report.answersToday)} \u00b7 viewer ${fmt.size(report.viewerToday)} " +
        "today. Counted by this app; TLS framing is not included.",
      style = Ds.type.caption,
      color = textLo,
    )
  }
}
