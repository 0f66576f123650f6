/*
 * Holds the reels tile's subtitle and whether today's feed is ready.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

data class ReelsTileModel(
    val subtitle: String,
    val ready: Boolean
)
