package `fun`.harshit.leetcodecompanion.ui

import java.time.Instant
import java.time.ZoneId
import java.util.Locale

/**
 * Plain text for the ambient-AI cost line. The rupee amounts come from the server and are only
 * formatted here.
 */
object CostText {

  /**
   * One concise line: "Today ~Rs 0.04 · yesterday Rs 0.03". Null when there is no cost at all or
   * neither day is known. A day the server knows nothing about is left out, never shown as "Rs 0".
   */
  fun headline(c: ServerCost?, nowMs: Long): String? {
    if (c == null) return null
    // The date is taken in Pacific time, not the device zone, so an instant past midnight UTC but
    // before midnight Pacific still counts as the previous day.
    val today = Instant.ofEpochMilli(nowMs).atZone(PACIFIC).toLocalDate()
    // Matched by string equality against LocalDate.toString(), so server day keys must be ISO
    // "yyyy-MM-dd".
    val forToday = c.days.firstOrNull { it.day == today.toString() }
    val forYesterday = c.days.firstOrNull { it.day == today.minusDays(1).toString() }
    // "Yesterday" is capitalised only when it opens the line. If both days are missing, the empty
    // join becomes null.
    return listOfNotNull(
      forToday?.let { "Today ~${rs(it.inr)}" },
      forYesterday?.let { "${if (forToday == null) "Yesterday" else "yesterday"} ${rs(it.inr)}" },
    ).joinToString(" \u00b7 ").ifEmpty { null }
  }

  /**
   * "highlight mutations: Rs 0.02 (9,901 tokens)" / "classify: Rs 0.01" - one line per row,
   * biggest spend first.
   */
  fun breakdown(d: CostDay): List<String> = d.rows
    .sortedByDescending { it.inr }
    .map { row ->
      val what = listOfNotNull(row.kind, row.model).joinToString(" \u00b7 ").ifBlank { "other" }
      // Locale.US fixes the grouping, so 9901 always prints as "9,901" whatever the device locale.
      val tokens = row.tokens?.let { " (${String.format(Locale.US, "%,d", it.toLong())} tokens)" }.orEmpty()
      "$what: ${rs(row.inr)}$tokens"
    }

  /** Pacific time; days are matched in this zone. */
  val PACIFIC: ZoneId = ZoneId.of("America/Los_Angeles")

  /**
   * Locale.US keeps "." as the decimal mark. 0.1 prints "Rs 0.10".
   */
  private fun rs(v: Double): String = "Rs " + String.format(Locale.US, "%.2f", v)
}
