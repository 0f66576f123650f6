package `fun`.harshit.leetcodecompanion.ui.study.reels

/** Actions a reel can ask of the screen. Every one defaults to doing nothing. */
interface ReelActions {
    /**
     * Implementers override only the actions they handle. Any other call returns with no effect,
     * so a misspelled or forgotten override fails silently instead of at compile time. Check a new
     * action against each implementation.
     */
    fun togglePlay() {}

    /** Seek by [deltaMs] relative to the current position. */
    fun skip(deltaMs: Long) {}

    fun answer(choice: Int) {}

    fun trySolving() {}
    fun closeRetrieval() {}
    fun predict() {}
    fun retry() {}
    fun continueAfter() {}
    fun replayChapter() {}

    fun retrievalPick(choice: Int) {}
    fun retrievalReveal() {}
    fun retrievalSelfRate(remembered: Boolean) {}

    fun select(index: Int) {}
    fun toggleCaptions() {}

    /** Cycle the caption text size. */
    fun cycleCaptionSize() {}

    /** Cycle the playback speed. */
    fun cycleSpeed() {}

    /** Jump to the position [ms] on the timeline. */
    fun seekTo(ms: Long) {}

    fun retake() {}

    fun approve() {}

    fun needsChanges(reason: String) {}

    /** Report the current reel with a reason. */
    fun report(reason: String) {}

    fun openReview() {}
    /** Open the Reels preferences. */
    fun openPrefs() {}
    fun downloadPack() {}
    fun removeDownloads() {}
    fun refresh() {}

    fun gateExplain() {}

    fun save() {}

    fun skipCheckpoint() {}
    fun previousChapter() {}
    fun nextChapter() {}
    fun back() {}
    fun nextReel() {}
    fun previousReel() {}

    /** Ignores every action. */
    object None : ReelActions
}
