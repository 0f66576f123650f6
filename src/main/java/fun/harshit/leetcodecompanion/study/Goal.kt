/*
 * Holds one goal: an id, a title and a rule string.
 */
package `fun`.harshit.leetcodecompanion.study

data class Goal(val id: String, val title: String, val rule: String)
