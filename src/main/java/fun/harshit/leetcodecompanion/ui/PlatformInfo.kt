package `fun`.harshit.leetcodecompanion.ui

/** One catalogue row. [urlTemplate] may be null. */
data class PlatformInfo(
    val id: String, val name: String, val short: String,
    val urlTemplate: String?, val enabled: Boolean = true,
)
