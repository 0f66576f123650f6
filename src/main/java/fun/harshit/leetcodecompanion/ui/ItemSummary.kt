/*
 * Holds the display fields for one listed item, with optional subtitle, slug and platform.
 */
package `fun`.harshit.leetcodecompanion.ui

data class ItemSummary(val title: String, val subtitle: String?, val slug: String?, val platform: String?)
