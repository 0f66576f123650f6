/*
 * Fetches coverage from the provider's api and takes no tool arguments.
 */
package `fun`.harshit.leetcodecompanion.tools

private suspend fun fetchCoverage(provider: SuiteToolsProvider) = provider.api.coverage()
