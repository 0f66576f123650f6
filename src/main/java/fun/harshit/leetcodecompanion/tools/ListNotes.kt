package `fun`.harshit.leetcodecompanion.tools

// --- Notes ---------------------------------------------------------------

private suspend fun listNotes(provider: SuiteToolsProvider, a: Args) =
    provider.api.notes(a.str("sort") ?: "recent")
