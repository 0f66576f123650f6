/*
 * Maps a free-form tag to a Stage by case-insensitive substring matching; a null, blank or
 * unmatched tag gives Other.
 */
package `fun`.harshit.leetcodecompanion.study.reels

/**
 * Which reel family a segment belongs to. Tags such as `complexity` map to
 * [Edge].
 */
enum class Stage {
    Understand, Baseline, Better, Why, Edge, Retrieval, Other;

    companion object {
        fun of(raw: String?): Stage {
            val k = raw.orEmpty().lowercase()
            // Branches are tried top to bottom and the first match wins. For example, "better_why"
            // becomes Why, not Better, and "intro_recall" becomes Retrieval.
            return when {
                k.isBlank() -> Other
                k.contains("retriev") || k.contains("recall") -> Retrieval
                k.contains("understand") || k.contains("question") ||
                    k.contains("intro") || k.contains("problem") -> Understand
                k.contains("obvious") || k.contains("baseline") ||
                    k.contains("naive") || k.contains("brute") -> Baseline
                k.contains("why") || k.contains("invariant") ||
                    k.contains("correct") -> Why
                k.contains("edge") || k.contains("trade") ||
                    k.contains("caveat") || k.contains("complex") -> Edge
                k.contains("approach") || k.contains("improv") ||
                    k.contains("better") || k.contains("optim") -> Better
                else -> Other
            }
        }
    }
}
