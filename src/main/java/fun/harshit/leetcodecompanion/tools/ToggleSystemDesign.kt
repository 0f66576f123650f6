package `fun`.harshit.leetcodecompanion.tools

// --- System design -------------------------------------------------------

private suspend fun toggleSystemDesign(provider: SuiteToolsProvider, a: Args) =
    provider.api.toggleSystemDesign(provider.slug(a))
