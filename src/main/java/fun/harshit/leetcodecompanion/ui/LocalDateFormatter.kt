package `fun`.harshit.leetcodecompanion.ui

import java.text.DateFormat
import java.util.Date

/** The day of [epochMs] in the phone's time zone and date style, e.g. "17 Dec 2026". */
internal fun localDate(epochMs: Long): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(epochMs))

/** Formats an epoch-millisecond timestamp as a local date label. */
private object LocalDateFormatter : (Long) -> String {
  /**
   * Delegates to localDate so this object can be passed wherever a (Long) -> String formatter is
   * expected.
   */
  override fun invoke(epochMs: Long): String = localDate(epochMs)
}
