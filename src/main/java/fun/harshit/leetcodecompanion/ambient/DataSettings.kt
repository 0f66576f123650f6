package `fun`.harshit.leetcodecompanion.ambient

/** User-chosen network policy. */
data class DataSettings(
    val wifiOnly: Boolean = false,
    val bitrateKbps: Int = 16,
    val capGb: Int = 20,
    val capAutoPause: Boolean = true,
)
