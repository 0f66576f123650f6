/*
 * Forwards the contest filter to api.contests, always passing null as the second argument.
 */
package `fun`.harshit.leetcodecompanion.tools

suspend fun SuiteToolsProvider.contests(contestFilter: String): Any = api.contests(contestFilter, null)
