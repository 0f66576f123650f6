/*
 * Runs code against the slug. A missing "code" argument throws, and "lang" defaults to cpp.
 */
package `fun`.harshit.leetcodecompanion.tools

private suspend fun runCode(provider: SuiteToolsProvider, a: Args) =
    provider.api.runCode(provider.slug(a), a.str("code")!!, a.str("lang") ?: "cpp")
