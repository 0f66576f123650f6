package `fun`.harshit.leetcodecompanion.ui

/** Server action paths for the data meter. */
internal object MeterPaths {
    /**
     * The path is relative and the day count is appended to the query as given.
     */
    fun summary(days: Int) = "/actions/datameter/summary?days=$days"

    fun sessions(days: Int) = "/actions/datameter/sessions?days=$days"

    const val LABELS = "/actions/datameter/labels"
}
