@file:JvmName("IntelStateKt")

package `fun`.harshit.leetcodecompanion.ui

/** Turns a fetch/load failure into a short message for the user. A token
 *  rejection (401/403) points to Settings; a blank message gets a generic
 *  connection hint; anything longer than 140 characters is cut. */
internal fun intelMsg(e: Throwable): String {
    // A null message becomes empty and falls through to the connection hint.
    val raw = e.message.orEmpty()
    return when {
        // Status codes match only as whole numbers, checked before the blank case. "HTTP 403 Forbidden"
        // gets the Settings hint.
        raw.contains(Regex("\\b40[13]\\b")) ||
            (raw.contains("Token", ignoreCase = true) && !raw.contains("unexpected", ignoreCase = true)) ->
            "The server rejected the token. Check it in Settings."
        raw.isBlank() -> "Couldn't load the report. Check your connection and try again."
        else -> raw.take(140)
    }
}
