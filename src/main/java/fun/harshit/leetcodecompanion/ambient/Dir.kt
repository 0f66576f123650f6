/*
 * Declares a two-valued enum whose constants are Up and Down, in that order.
 */
package `fun`.harshit.leetcodecompanion.ambient

enum class Dir { Up, Down }
