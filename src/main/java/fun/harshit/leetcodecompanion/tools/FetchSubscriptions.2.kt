package `fun`.harshit.leetcodecompanion.tools

/**
 * Returns the api result unchanged, with no timeout of its own.
 */
private suspend fun fetchSubscriptions(provider: SuiteToolsProvider): Any = with(provider) { api.getSubscriptions() }
