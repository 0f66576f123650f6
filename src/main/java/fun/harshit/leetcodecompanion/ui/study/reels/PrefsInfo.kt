package `fun`.harshit.leetcodecompanion.ui.study.reels

/** What the Reels preferences show: pack progress, byte counts and queue stats. */
data class PrefsInfo(
    val packReady: Int = 0,
    val packTotal: Int = 0,
    val downloadedBytes: Long = 0L,
    val streamedBytes: Long = 0L,
    val queued: Int = 0,
    val rejected: Int = 0,
    val dropped: Long = 0L,
    val packBusy: Boolean = false,
)
