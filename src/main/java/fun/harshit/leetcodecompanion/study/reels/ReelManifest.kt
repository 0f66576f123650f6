package `fun`.harshit.leetcodecompanion.study.reels

/**
 * The manifest of one reel revision: chapters, checkpoints, optional
 * [retrieval] data, media info, captions, transcript and approaches.
 */
data class ReelManifest(
    val reelId: String,
    val revision: String,
    val slug: String,
    val durationMs: Long,
    val chapters: List<Chapter>,
    val checkpoints: List<Checkpoint>,
    val retrieval: Retrieval?,
    val media: MediaInfo,
    val captionsPath: String?,
    val transcript: String,
    val approaches: List<Approach>,
    val warning: String?,
) {
    /** Start of the first better-path chapter, null when there is none. */
    val betterStartMs: Long?
        get() = chapters.firstOrNull { it.stage == Stage.Better }?.startMs
}
