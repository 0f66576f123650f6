package `fun`.harshit.leetcodecompanion.ui

/** Formats an epoch-millisecond timestamp as a local date label. */
private object LocalDateFormatter : (Long) -> String {
  /**
   * Delegates to localDate so this object can be passed wherever a (Long) -> String formatter is
   * expected.
   */
  override fun invoke(epochMs: Long): String = localDate(epochMs)
}
