package `fun`.harshit.leetcodecompanion.study.reels

/** Metadata of a downloaded media file. */
data class MediaInfo(
    val path: String?,
    val sha256: String?,
    val bytes: Long,
    val width: Int,
    val height: Int,
)
