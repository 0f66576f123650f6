/*
 * Turns the day's reel feed, a load error and the count of finished reels into the reels tile's
 * subtitle and ready flag. A present, non-empty feed wins over any error; otherwise the error is
 * classified into a short status.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import `fun`.harshit.leetcodecompanion.study.reels.DailyWords
import `fun`.harshit.leetcodecompanion.study.reels.ReelError
import `fun`.harshit.leetcodecompanion.study.reels.ReelFeed

object ReelsTile {

    fun model(feed: ReelFeed?, error: String?, done: Int): ReelsTileModel {
        if (feed != null && !feed.isEmpty) {
            val total = feed.items.size
            val progress = DailyWords.progress(done, total)
            // done >= total also covers counts above the feed size: done 5 of total 5 appends " -
            // all done", while done 2 appends the feed's total minutes.
            val suffix = if (done >= total) " - all done"
                         else " - ${DailyWords.minutes(feed.totalDurationMs)}"
            return ReelsTileModel("$progress$suffix", ready = true)
        }
        // A present but empty feed reads as not ready, whatever error is passed.
        if (feed != null) return ReelsTileModel("Not ready yet", ready = false)
        return when (ReelError.classify(error)) {
            ReelError.NoServer -> ReelsTileModel("Not on your server yet", ready = false)
            ReelError.NotReady -> ReelsTileModel("Not ready yet", ready = false)
            ReelError.Offline -> ReelsTileModel("Offline", ready = false)
            null -> ReelsTileModel("Checking today's reels", ready = false)
            else -> ReelsTileModel("Could not load", ready = false)
        }
    }
}
