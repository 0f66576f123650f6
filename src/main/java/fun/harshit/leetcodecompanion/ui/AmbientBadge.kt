package `fun`.harshit.leetcodecompanion.ui

/** Outcome badge of an ambient turn; [label] is the display text ([Other] has none). */
enum class AmbientBadge(val label: String) {
    Accepted("ACCEPTED"),
    Rejected("REJECTED"),
    Unsure("UNSURE"),
    Error("ERROR"),
    Skip("SKIP"),
    Expired("EXPIRED (TOO SLOW)"),
    Late("Late (stored only)"),
    /**
     * Carries an empty label, unlike every other badge.
     */
    Other("")
}
