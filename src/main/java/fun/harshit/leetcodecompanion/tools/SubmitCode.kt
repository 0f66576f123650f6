/*
 * Submits code for the slug. A missing "code" argument throws, and "lang" defaults to cpp.
 */
package `fun`.harshit.leetcodecompanion.tools

private suspend fun submitCode(provider: SuiteToolsProvider, a: Args) =
    provider.api.submitCode(provider.slug(a), a.str("code")!!, a.str("lang") ?: "cpp")
