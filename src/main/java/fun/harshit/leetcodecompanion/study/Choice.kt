/*
 * Holds one selectable option as an id with its display text.
 */
package `fun`.harshit.leetcodecompanion.study

data class Choice(val id: String, val text: String)
