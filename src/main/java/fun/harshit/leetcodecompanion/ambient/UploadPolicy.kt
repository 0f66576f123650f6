package `fun`.harshit.leetcodecompanion.ambient

import java.util.Locale

/**
 * Upload-network policy: the Wi-Fi-only gate and the waiting-state copy.
 */
object UploadPolicy {

    /**
     * Decide the pump's gate. Waiting for Wi-Fi wins over the cap.
     */
    fun decide(wifiOnly: Boolean, unmetered: Boolean, capBlocked: Boolean): UploadGate = when {
        // Checked before the cap, so a metered network reports WaitWifi even when the cap is also
        // blocked.
        wifiOnly && !unmetered -> UploadGate.WaitWifi
        capBlocked -> UploadGate.WaitCap
        else -> UploadGate.Go
    }

    /**
     * Why the upload-waiting state is showing. Pluralised: "1 chunk" / "N chunks".
     */
    fun waitingText(count: Int, bytes: Long): String {
        val noun = if (count == 1) "chunk" else "chunks"
        // Decimal megabytes: 2,500,000 bytes shows as "2.5 MB".
        val mb = bytes / 1_000_000.0
        return "$count $noun waiting for Wi-Fi (${"%.1f".format(Locale.US, mb)} MB)"
    }
}
