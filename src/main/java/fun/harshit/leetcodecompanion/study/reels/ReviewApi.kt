package `fun`.harshit.leetcodecompanion.study.reels

import java.net.URLEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put

/**
 * Routes and request bodies for lesson review. Every body sends a `revision` taken from what was on
 * screen.
 */
object ReviewApi {
    /** The waiting lessons to show for review. */
    const val PREVIEW = "/actions/study/reels/preview"

    /** Approve. */
    fun approvePath(id: String) = "/actions/study/reels/${enc(id)}/approve"

    /** Reject. */
    fun rejectPath(id: String) = "/actions/study/reels/${enc(id)}/reject"

    fun body(revision: String, reason: String? = null): JsonObject = buildJsonObject {
        // Send the revision as a number when it is one.
        val n = revision.trim().toLongOrNull()
        // Revision "12" goes out as the number 12; " r7 " goes out as the string "r7".
        if (n != null) put("revision", n) else put("revision", revision.trim())
        // A null or blank reason is left out; otherwise it is trimmed and cut to 500 characters.
        if (!reason.isNullOrBlank()) put("reason", reason.trim().take(500))
    }

    /** Plain words for a load failure. */
    fun loadError(raw: String): String = when (ReelError.classify(raw)) {
        ReelError.NoToken -> "Add your tracker token in Settings to review lessons."
        ReelError.NoServer -> "Your server does not have lesson review yet."
        ReelError.Offline -> "You are offline. Connect to see the waiting lessons."
        else -> "Could not load the waiting lessons. Try again."
    }

    /** Tells a finished decision apart from one that was not trusted. A surprise counts as not done. */
    fun outcome(code: Int, text: String, expect: String): ReviewOutcome {
        val body = ReelParse.root(text)
        // Server error text cut to 120 characters; null when there is no body object or no error
        // string.
        val msg = (body?.get("error") as? JsonPrimitive)?.contentOrNull?.take(120)
        return when {
            code in 200..299 -> {
                val ok = (body?.get("ok") as? JsonPrimitive)?.booleanOrNull
                val state = (body?.get("state") as? JsonPrimitive)?.contentOrNull
                val rev = (body?.get("revision") as? JsonPrimitive)?.contentOrNull
                when {
                    // An explicit ok=false wins over state, and a missing state counts as the
                    // expected one.
                    ok == false -> ReviewOutcome.Failed(msg ?: "The server did not accept it.")
                    // A 200 that says something other than what was asked is not treated as done.
                    state != null && state != expect ->
                        ReviewOutcome.Failed("The server answered \"$state\" instead of \"$expect\". Nothing was changed here.")
                    else -> ReviewOutcome.Done(state ?: expect, rev)
                }
            }
            // Conflict is reported as AlreadyDecided rather than as a failure.
            code == 409 -> ReviewOutcome.AlreadyDecided
            code == 404 -> ReviewOutcome.NotFound
            code == 401 || code == 403 -> ReviewOutcome.Failed("The server did not accept your token. Check it in Settings.")
            code == 400 || code == 422 -> ReviewOutcome.Failed(msg ?: "The server could not read that request.")
            code >= 500 -> ReviewOutcome.Failed("The server had a problem. Nothing was changed. Try again.")
            else -> ReviewOutcome.Failed(msg ?: "Could not finish ($code). Nothing was changed.")
        }
    }

    /** The phone never reached the server, so nothing was changed. */
    fun unreachable() = ReviewOutcome.Failed("Could not reach the server. Nothing was changed. Try again.")

    /**
     * URLEncoder writes a space as "+", so "a b" would become "a+b"; this turns it into "a%20b". A
     * literal "+" in the id is already "%2B".
     */
    private fun enc(id: String) = URLEncoder.encode(id, "UTF-8").replace("+", "%20")
}
