/*
 * Fetches recommendations from the provider's api and takes no tool arguments.
 */
package `fun`.harshit.leetcodecompanion.tools

private suspend fun fetchRecommendations(provider: SuiteToolsProvider) =
    provider.api.recommendations()
