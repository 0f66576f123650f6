package `fun`.harshit.leetcodecompanion.study.reels

/**
 * Raw download state → Reels [PackState]. A PURE mapping so every rule is unit-testable.
 */
object DownloadMapping {
    /**
     * [percent] below 0 counts as 0 and is capped at 99 while downloading. [httpStatus]
     * classifies failures: 404/410/403 → Expired, 0 or ≥ 500 → Network, anything else →
     * Other. [verifiedOk] is the post-completion check: null = not checkable → Ready;
     * false → Failed(Corrupt). [wifiOnlyAndOnMobile] maps queued and stopped downloads
     * to WaitingForWifi.
     */
    fun map(
        raw: RawDownload,
        percent: Float,
        httpStatus: Int,
        verifiedOk: Boolean?,
        wifiOnlyAndOnMobile: Boolean,
    ): PackState = when (raw) {
        RawDownload.None, RawDownload.Removing -> PackState.None
        RawDownload.Queued -> if (wifiOnlyAndOnMobile) PackState.WaitingForWifi else PackState.Queued
        RawDownload.Stopped -> if (wifiOnlyAndOnMobile) PackState.WaitingForWifi else PackState.Paused
        // toInt truncates, so 99.9 shows 99. 100 is left to Ready, and a NaN percent converts to
        // 0.
        RawDownload.Downloading -> PackState.Downloading(if (percent < 0) 0 else percent.toInt().coerceIn(0, 99))
        // Only an explicit false means corrupt; null, not checkable, still counts as Ready.
        RawDownload.Completed -> if (verifiedOk == false) PackState.Failed(FailKind.Corrupt) else PackState.Ready
        // 403 is grouped with 404 and 410 as Expired, not Other.
        RawDownload.Failed -> when (httpStatus) {
            404, 410, 403 -> PackState.Failed(FailKind.Expired)
            // Status 0 is Network like any 5xx; other codes are Other.
            0 -> PackState.Failed(FailKind.Network)
            else -> if (httpStatus >= 500) PackState.Failed(FailKind.Network) else PackState.Failed(FailKind.Other)
        }
    }

    /**
     * Fraction in 0..1: Ready counts 100%, Downloading its percent, anything else 0%,
     * divided by size*100.
     */
    fun packFraction(states: List<PackState>): Float {
        // An empty list returns 0 instead of dividing by zero.
        if (states.isEmpty()) return 0f
        val sum = states.sumOf {
            when (it) {
                PackState.Ready -> 100
                is PackState.Downloading -> it.percent
                else -> 0
            }
        }
        // Example: Ready, Downloading(50), Queued gives 150 / 300 = 0.5.
        return sum / (states.size * 100f)
    }
}
