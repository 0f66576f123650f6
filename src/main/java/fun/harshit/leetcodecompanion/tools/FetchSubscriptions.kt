package `fun`.harshit.leetcodecompanion.tools

// --- Subscriptions -------------------------------------------------------

private suspend fun fetchSubscriptions(provider: SuiteToolsProvider) = provider.api.getSubscriptions()
