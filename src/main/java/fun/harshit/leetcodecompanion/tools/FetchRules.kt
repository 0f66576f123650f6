/*
 * Fetches rules through the provider's api and returns the result untyped.
 */
package `fun`.harshit.leetcodecompanion.tools

private suspend fun fetchRules(provider: SuiteToolsProvider): Any = with(provider) { api.getRules() }
