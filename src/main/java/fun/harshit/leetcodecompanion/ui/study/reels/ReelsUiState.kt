package `fun`.harshit.leetcodecompanion.ui.study.reels

import `fun`.harshit.leetcodecompanion.media.reels.PlayerSnap
import `fun`.harshit.leetcodecompanion.study.reels.PackState
import `fun`.harshit.leetcodecompanion.study.reels.ReelItem
import `fun`.harshit.leetcodecompanion.study.reels.ReelPrefs
import androidx.compose.ui.graphics.ImageBitmap

/**
 * Immutable snapshot of the Reels feed handed to the Compose screen.
 *
 * @property index 0-based position of the reel being shown.
 */
data class ReelsUiState(
    val status: FeedStatus = FeedStatus.Loading,
    val fetchedAt: Long = 0L,
    val refreshing: Boolean = false,
    val stale: Boolean = false,
    val queued: Int = 0,
    val items: List<ReelItem> = emptyList(),
    /** Mandatory cards (non-optional). The feed is required+optional concatenated in [items]. */
    val coreCount: Int = 0,
    val index: Int = 0,
    val doneCount: Int = 0,
    val started: Boolean = false,
    val player: PlayerSnap = PlayerSnap(),
    /** Reel at [index], or null when there is none. */
    val current: CurrentReel? = null,
    val prefs: ReelPrefs = ReelPrefs(),
    val posters: Map<String, ImageBitmap> = emptyMap(),
    /** Pack state keyed by id. */
    val packStates: Map<String, PackState> = emptyMap(),
    val online: Boolean = true,
    /** Ids of reels already done. */
    val doneIds: Set<String> = emptySet(),
    /** Non-null while a preview is shown. */
    val preview: PreviewUi? = null,
) {
    /**
     * False on an empty feed (lastIndex is -1) and on the last reel, so a one-item feed never
     * advances.
     */
    val canNext: Boolean get() = index < items.lastIndex
    /**
     * Only the first reel, index 0, blocks going back.
     */
    val canPrev: Boolean get() = index > 0
    /** Same as [coreCount]. */
    val total: Int get() = coreCount
    /**
     * Items are required cards first, then optional ones, so with coreCount 3, index 3 is the
     * first optional reel. When coreCount is 0, every index counts as optional.
     */
    val isOptional: Boolean get() = index >= coreCount
    /** Index where optional reels start in [items]. */
    val optionalFrom: Int get() = coreCount
}

/** Report reason keys. */
const val REPORT_INCORRECT = "incorrect"
const val REPORT_CONFUSING = "confusing"
const val REPORT_TOO_FAST = "too_fast"
const val REPORT_TOO_EASY = "too_easy"
