package `fun`.harshit.leetcodecompanion.study.reels

/**
 * One reel in the feed, identified by [id] and versioned by [revision].
 */
data class ReelItem(
    /** Reel asset id. */
    val id: String,
    /** The asset version this feed item points at. */
    val revision: String,
    /** Slug of the problem the reel teaches. */
    val slug: String,
    val title: String,
    /** The teaching point, e.g. "sliding-window". */
    val pattern: String,
    val difficulty: String,
    val durationMs: Long,
    val reason: ReasonInfo,
    /** Server path of the poster image. */
    val posterPath: String?,
    /** Server path of the video rendition. */
    val mediaPath: String?,
    /** Server path of the captions file. */
    val captionsPath: String?,
    /** Server path of the manifest. */
    val manifestPath: String?,
    /** Download size in bytes. */
    val downloadBytes: Long,
    /** True for optional reels. */
    val optional: Boolean = false,
) {
    /** Key combining id and revision, so different revisions never match. */
    val key: String get() = "$id@$revision"
}
