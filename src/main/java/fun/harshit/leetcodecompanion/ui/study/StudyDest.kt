/*
 * Eight distinct, consecutive integer codes, 0 through 7, each labelling one study destination.
 */
package `fun`.harshit.leetcodecompanion.ui.study

object StudyDest {
    const val INBOX = 0
    const val TODAY = 1
    const val PRACTICE = 2
    const val LIBRARY = 3
    const val ALERTS = 4
    const val STATS = 5
    const val SETTINGS = 6
    const val INTEL = 7
}
