package `fun`.harshit.leetcodecompanion.ui.study.reels

import `fun`.harshit.leetcodecompanion.study.reels.ReelError

/** Where the Reels feed stands: loading, shown, or failed with a reason the screen explains. */
sealed interface FeedStatus {
    data object Loading : FeedStatus
    data object Ready : FeedStatus
    data class Failed(val error: ReelError) : FeedStatus
}
