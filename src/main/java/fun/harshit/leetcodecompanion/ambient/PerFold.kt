package `fun`.harshit.leetcodecompanion.ambient

/**
 * With the default hold, a candidate seen since 10,000 ms is adopted at nowMs 13,000 but not at
 * 12,999.
 */
object PerFold {
    /** The best analyzed candidate for this fold, trying fallback folds in order; null when none has stats. */
    fun bestFor(fold: FoldState, all: List<SourceStats>): MicCandidate? {
        // Folded and Unfolded use only their own stats; Half and Unknown fall back to other folds.
        val order = when (fold) {
            FoldState.Folded -> listOf(FoldState.Folded)
            FoldState.Unfolded -> listOf(FoldState.Unfolded)
            FoldState.Half -> listOf(FoldState.Half, FoldState.Unfolded, FoldState.Folded)
            FoldState.Unknown -> listOf(FoldState.Unknown, FoldState.Folded, FoldState.Unfolded)
        }
        // The first fold in order that has a best clip wins, even if a later fold would score
        // higher.
        for (f in order) {
            val hit = ClipAnalysis.best(all.filter { it.fold == f })
            if (hit != null) return hit.candidate
        }
        return null
    }

    /** Switches to candidate only once it has differed from current for at least holdMs; otherwise keeps current. */
    fun settled(current: FoldState, candidate: FoldState, candidateSinceMs: Long, nowMs: Long, holdMs: Long = 3_000L): FoldState =
        if (candidate != current && nowMs - candidateSinceMs >= holdMs) candidate else current
}
