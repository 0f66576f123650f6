/*
 * Holds five user-facing errors, each with a fixed title and message; classify picks one from raw
 * error text.
 */
package `fun`.harshit.leetcodecompanion.study.reels

/**
 * Why a load failed, with a title and message to show the user.
 */
enum class ReelError(val title: String, val message: String) {
    NoServer("Your server does not have DSA Reels yet",
        "Reels appear here once the server has them. Nothing is wrong with your phone."),
    NotReady("Daily reels are not ready yet",
        "Today's lessons are still being prepared. Check again a little later."),
    Offline("You are offline",
        "Connect to load today's reels, or download a pack on Wi-Fi to watch without a connection."),
    NoToken("Add your tracker token", "Open Settings and add the token to see your reels."),
    Other("Could not load reels", "Check your connection and try again.");

    companion object {
        /** Classifies by the status code in the message where there is one, else by
         *  keywords. Null or blank input gives null. */
        fun classify(error: String?): ReelError? {
            if (error.isNullOrBlank()) return null
            val s = error.lowercase()
            // Finds the first three-digit number after "http ", "server error " or "code " in the
            // lowercased text, so "HTTP 404 no feed" gives 404.
            val code = Regex("(?:http |server error |code )(\\d{3})").find(s)
                ?.groupValues?.get(1)?.toIntOrNull()
            return when {
                code == 501 -> NotReady
                // This check must come before the plain 404 rule. A 404 that mentions "not ready",
                // "no feed", or a feed being generated is NotReady rather than NoServer.
                code == 404 && ("not ready" in s || "no feed" in s
                        || "feed" in s && "generat" in s) -> NotReady
                code == 404 || code == 405 -> NoServer
                code == 401 || code == 403 || "no api token" in s
                        || ("token" in s && "reject" in s) -> NoToken
                // Any other code of 500 or more is Other. Anything not yet matched, including
                // codes like 400, falls to the keyword checks, so "connection timed out" gives
                // Offline.
                code != null && code >= 500 -> Other
                "unable to resolve" in s || "failed to connect" in s
                        || "timeout" in s || "timed out" in s || "unreachable" in s
                        || "connection" in s || "network" in s || "unknownhost" in s
                        || "refused" in s -> Offline
                else -> Other
            }
        }
    }
}
