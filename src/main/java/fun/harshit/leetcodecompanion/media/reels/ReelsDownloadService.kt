/*
 * Runs Media3's DownloadService in the foreground for reels, using the DownloadManager held by
 * ReelsMedia and building its own progress notification. Each time the base service asks for a
 * notification, getForegroundNotification scans the download list once and records which states
 * are present. A title is picked by priority: downloading first, then queued but paused, then
 * removing. The percentages of the active downloads are averaged into one progress bar. The
 * notification is built on the same channel id that is passed to the base constructor.
 */
package `fun`.harshit.leetcodecompanion.media.reels

import android.app.Notification
import androidx.core.app.NotificationCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.media3.exoplayer.scheduler.Scheduler
import `fun`.harshit.leetcodecompanion.R
import androidx.media3.exoplayer.R as ExoR

/**
 * Foreground download service for reels.
 */
@UnstableApi
class ReelsDownloadService :
    DownloadService(
        NOTIFICATION_ID,
        DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
        CHANNEL_ID,
        R.string.reels_download_channel,
        0,
    ) {

    /**
     * Each call looks the manager up again through ReelsMedia.get.
     */
    override fun getDownloadManager(): DownloadManager = ReelsMedia.get(this).downloadManager

    override fun getForegroundNotification(downloads: List<Download>, notMetRequirements: Int): Notification {
        val builder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
        val message = getString(R.string.reels_download_title)

        var totalPercentage = 0f
        var downloadTaskCount = 0
        var haveDownloadTasks = false
        var haveQueuedTasks = false
        var haveRemovingTasks = false
        var haveDownloadedBytes = false
        // This stays true until at least one active download reports a known percentage.
        var allPercentagesUnknown = true
        for (download in downloads) {
            when (download.state) {
                Download.STATE_QUEUED -> haveQueuedTasks = true
                Download.STATE_REMOVING -> haveRemovingTasks = true
                // Restarting downloads count as active, so they add to the average and raise the
                // task count.
                Download.STATE_DOWNLOADING, Download.STATE_RESTARTING -> {
                    val percent = download.percentDownloaded
                    // -1 means the percentage is unknown.
                    if (percent != -1f) {
                        totalPercentage += percent
                        allPercentagesUnknown = false
                    }
                    // Bytes already downloaded with no known percentage make the bar indeterminate
                    // rather than stuck at zero.
                    haveDownloadedBytes = haveDownloadedBytes or (download.bytesDownloaded > 0L)
                    downloadTaskCount++
                    haveDownloadTasks = true
                }
            }
        }

        val titleId: Int
        val showProgress: Boolean
        if (haveDownloadTasks) {
            titleId = ExoR.string.exo_download_downloading
            showProgress = true
        } else if (haveQueuedTasks && notMetRequirements != 0) {
            titleId = when {
                (notMetRequirements and Requirements.NETWORK_UNMETERED) != 0 -> ExoR.string.exo_download_paused_for_wifi
                (notMetRequirements and Requirements.NETWORK) != 0 -> ExoR.string.exo_download_paused_for_network
                else -> ExoR.string.exo_download_paused
            }
            showProgress = false
        } else if (haveRemovingTasks) {
            titleId = ExoR.string.exo_download_removing
            showProgress = true
        } else {
            // A zero title means no title at all: none of the tracked states are present, but a
            // bar is still shown.
            titleId = 0
            showProgress = true
        }

        val maxProgress: Int
        val progress: Int
        val indeterminate: Boolean
        if (showProgress) {
            maxProgress = 100
            if (haveDownloadTasks) {
                // This is the mean over active tasks, for example 30 and 70 percent give (30+70)/2
                // = 50. The count is at least one here because haveDownloadTasks is set.
                progress = (totalPercentage / downloadTaskCount).toInt()
                // The bar spins only if every percentage was unknown and some bytes have arrived.
                // If every percentage is unknown and no bytes have arrived, it shows a fixed 0.
                indeterminate = allPercentagesUnknown && haveDownloadedBytes
            } else {
                progress = 0
                indeterminate = true
            }
        } else {
            // A zero maximum hides the bar while downloads are paused.
            maxProgress = 0
            progress = 0
            indeterminate = false
        }

        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setContentTitle(if (titleId == 0) null else resources.getString(titleId))
        builder.setContentIntent(null)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
        builder.setProgress(maxProgress, progress, indeterminate)
        builder.setOngoing(true)
        builder.setShowWhen(false)
        // On API 31 and up, this asks for the foreground notification to appear at once instead of
        // being delayed.
        if (Util.SDK_INT >= 31) {
            builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        }
        return builder.build()
    }

    /**
     * With no Scheduler, DownloadService has nothing to restart it when requirements become met
     * while it is stopped.
     */
    override fun getScheduler(): Scheduler? = null

    private companion object {
        const val CHANNEL_ID = "reels_downloads"
        const val NOTIFICATION_ID = 7410
    }
}
