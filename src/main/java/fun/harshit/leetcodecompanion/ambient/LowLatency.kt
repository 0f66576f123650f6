package `fun`.harshit.leetcodecompanion.ambient

/**
 * Low-latency listening settings. Pure Kotlin, so it is unit-testable without an Android device.
 */
object LowLatency {

    /**
     * The explicit setting when set, otherwise on only when chunking is automatic
     * ([chunkAuto]) **and** the local speech-to-text backend is known to be online
     * ([localSttOnline] is `true`).
     */
    fun effective(setting: Boolean?, chunkAuto: Boolean, localSttOnline: Boolean?): Boolean =
        setting ?: (chunkAuto && localSttOnline == true)

    /** Window cap in seconds: a stored value if it is a valid option, else [DEFAULT_MAX]. */
    fun maxSec(v: Int): Int = if (v in MAX_OPTIONS) v else DEFAULT_MAX

    /**
     * [maxSec] maps an unlisted value such as 12 to 10; 15 stays 15.
     */
    const val DEFAULT_MAX = 10
    /**
     * Only these three caps are accepted from storage.
     */
    val MAX_OPTIONS: List<Int> = listOf(8, 10, 15)

    const val MIN_SEC = 1.0
}
