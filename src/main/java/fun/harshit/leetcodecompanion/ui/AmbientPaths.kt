/*
 * Relative endpoint paths under /actions/ambient, given as fixed constants plus builders that
 * append one query parameter.
 */
package `fun`.harshit.leetcodecompanion.ui

object AmbientPaths {
    const val STATUS = "/actions/ambient/status"

    const val SETTINGS = "/actions/ambient/settings"

    const val ASK = "/actions/ambient/ask"

    const val SUMMARY = "/actions/ambient/summary"

    const val FEEDBACK = "/actions/ambient/feedback"

    const val FORGET = "/actions/ambient/forget"

    /**
     * For example, decisions(50) yields "/actions/ambient/decisions?limit=50"; the other two
     * builders follow the same pattern.
     */
    fun decisions(limit: Int): String = "/actions/ambient/decisions?limit=$limit"

    fun conversations(limit: Int): String = "/actions/ambient/conversations?limit=$limit"

    fun turns(minutes: Int): String = "/actions/ambient/turns?minutes=$minutes"
}
