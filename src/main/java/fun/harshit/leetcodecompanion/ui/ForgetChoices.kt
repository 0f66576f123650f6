/*
 * Supplies fixed forget choices: three quick scopes, each paired with its button label, plus the
 * warning text shown before erasing everything.
 */
package `fun`.harshit.leetcodecompanion.ui

object ForgetChoices {
    /** Quick forget options as label to scope pairs. */
    val quick =
        listOf(
            "Last 5 minutes" to ForgetScope.Minutes(5),
            "Last 30 minutes" to ForgetScope.Minutes(30),
            "Today" to ForgetScope.Today,
        )

    const val EVERYTHING_WARNING = "This erases every transcript line, decision and conversation the assistant has stored on your server."
}
