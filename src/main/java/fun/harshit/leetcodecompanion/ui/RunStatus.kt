package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Maps the judge's raw run status to something readable.
 */
object RunStatus {
    /** Readable note for a run result's status_msg, preferring the one under "check"; null when there is none to show. */
    fun note(result: JsonElement): String? =
        plain(((result as? JsonObject)?.get("check") as? JsonObject).text("status_msg") ?: result.text("status_msg"))

    /** Short product-facing note for a raw status_msg token, or null to show nothing. */
    fun plain(statusMsg: String?): String? = when (statusMsg?.trim()?.lowercase()) {
        "no sample tests" -> "This problem has no sample tests to run."
        "cannot run here" -> "This judge can't run code here. Open the problem on its own site."
        "output differs from sample" -> "Output differs from the sample. You can still submit."
        else -> null
    }
}
