/*
 * Returns the first thirty to-do entries, or all of them when there are fewer.
 */
package `fun`.harshit.leetcodecompanion.ui

internal suspend fun firstTodos(todo: List<String>): List<String> = todo.take(30)
