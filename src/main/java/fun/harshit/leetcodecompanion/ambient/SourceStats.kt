package `fun`.harshit.leetcodecompanion.ambient

/**
 * Level statistics for one (candidate, fold) pair.
 */
data class SourceStats(
    val candidate: MicCandidate,
    val fold: FoldState,
    /** RMS of the recorded window. */
    val rmsDb: Double,
    val peakDb: Double,
    val floorDb: Double,
    val speechDb: Double,
    val speechLike: Boolean,
) {
    /**
     * Keys differ per fold state, so one candidate measured under two folds gives two separate
     * entries.
     */
    val key: String get() = "${candidate.key}@${fold.name}"
    /** Speech level above the floor. */
    val snrDb: Double get() = speechDb - floorDb
    val source: MicSrc get() = candidate.source
}
