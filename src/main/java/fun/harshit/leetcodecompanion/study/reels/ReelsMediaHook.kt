package `fun`.harshit.leetcodecompanion.study.reels

import android.content.Context
import `fun`.harshit.leetcodecompanion.media.reels.ReelsMedia

/**
 * Connects the settings to the Reels media store.
 */
object ReelsMediaHook {
    /**
     * Pushes the Wi-Fi-only flag and stream budget from the settings into the media store.
     */
    fun onPrefs(app: Context, p: ReelPrefs) {
        val media = ReelsMedia.get(app)
        media.setWifiOnly(p.wifiOnly)
        media.setStreamBudgetMb(p.streamMb)
    }
}
