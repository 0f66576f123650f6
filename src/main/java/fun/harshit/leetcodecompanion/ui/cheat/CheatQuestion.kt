/*
 * One practice question linked from a card; only the title is required.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

data class CheatQuestion(val number: String?, val title: String, val difficulty: String?)
