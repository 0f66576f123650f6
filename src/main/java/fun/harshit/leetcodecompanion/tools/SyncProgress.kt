/*
 * Calls the provider api's progress sync and takes no tool arguments.
 */
package `fun`.harshit.leetcodecompanion.tools

private suspend fun syncProgress(provider: SuiteToolsProvider) = provider.api.syncProgress()
