package `fun`.harshit.leetcodecompanion.ui

/** A pending session: the problem [slug], its optional [mode], and how many [submissions] were made. */
data class PendingSession(val slug: String, val mode: String?, val submissions: Int)
