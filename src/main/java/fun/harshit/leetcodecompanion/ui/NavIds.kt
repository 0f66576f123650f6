/*
 * Fixed integer ids for twelve navigation destinations, numbered 0 through 11 with no gaps.
 */
package `fun`.harshit.leetcodecompanion.ui

/** Ids of the navigation destinations; [all] lists them in order. */
internal object NavIds {
    const val INBOX = 0
    const val TODAY = 1
    const val PRACTICE = 2
    const val LIBRARY = 3
    const val ALERTS = 4
    const val STATS = 5
    const val SETTINGS = 6
    const val INTEL = 7
    const val STUDY = 8
    const val WATCH = 9
    const val AMBIENT = 10
    const val CHEAT = 11

    /**
     * The list order matches the numeric values, so all[i] == i for every entry.
     */
    val all = listOf(INBOX, TODAY, PRACTICE, LIBRARY, ALERTS, STATS, SETTINGS, INTEL, STUDY, WATCH, AMBIENT, CHEAT)
}
