package `fun`.harshit.leetcodecompanion.study.reels

/** Spoiler protocol: how a reel handles its answer chapters. Pure. */
enum class SpoilerMode(val wire: String, val label: String) {
    Ask("", "Ask me each time"),
    AttemptFirst("attempt_first", "Attempt first"),
    ExplainFirst("explain_first", "Explain first");

    companion object {
        fun of(wire: String?): SpoilerMode = entries.firstOrNull { it.wire == wire } ?: Ask
    }
}
