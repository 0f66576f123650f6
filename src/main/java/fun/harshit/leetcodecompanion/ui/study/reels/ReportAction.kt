/*
 * Function object that forwards each report string unchanged to actions.report.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

internal class ReportAction(
    private val actions: ReelActions
) : (String) -> Unit {
    override fun invoke(what: String) {
        actions.report(what)
    }
}
