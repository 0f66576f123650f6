package `fun`.harshit.leetcodecompanion.tools

// --- Contest -------------------------------------------------------------

private suspend fun fetchContest(provider: SuiteToolsProvider, a: Args) =
    provider.api.contest(Fmt.slugOrNull(a.str("slug")) ?: error("Invalid contest slug."))
