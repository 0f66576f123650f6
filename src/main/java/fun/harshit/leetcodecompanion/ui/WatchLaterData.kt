package `fun`.harshit.leetcodecompanion.ui

/**
 * The parsed Watch later reply: the server's [exists] flag, the saved [slugs] in the server's
 * order, and the [items] carrying their display metadata.
 */
data class WatchLaterData(
    val exists: Boolean,
    val slugs: List<String>,
    val items: List<WatchItem>,
)
