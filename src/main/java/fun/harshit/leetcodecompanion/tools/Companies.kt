/*
 * Returns the result of api.companies, which takes no arguments.
 */
package `fun`.harshit.leetcodecompanion.tools

suspend fun SuiteToolsProvider.companies(): Any = api.companies()
