/*
 * Sends one subscription update through the provider's api.
 */
package `fun`.harshit.leetcodecompanion.tools

import `fun`.harshit.leetcodecompanion.ui.str
import kotlinx.serialization.json.JsonElement

private suspend fun updateSubscriptionsStep(
    provider: SuiteToolsProvider,
    all: Boolean,
    comps: List<String>,
    a: Args,
    cur: JsonElement?
): Any = with(provider) {
    // An explicit argument flag wins; otherwise cur's string "true" becomes true, and a missing
    // value stays null.
    api.putSubscriptions(
        all, comps,
        a.bool("contests") ?: cur?.str("contests")?.let { it == "true" },
        a.bool("solves") ?: cur?.str("solves")?.let { it == "true" }
    )
}
