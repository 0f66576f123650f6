/*
 * Returns api.daily called with null as its only argument.
 */
package `fun`.harshit.leetcodecompanion.tools

suspend fun SuiteToolsProvider.fetchDaily(): Any = api.daily(null)
