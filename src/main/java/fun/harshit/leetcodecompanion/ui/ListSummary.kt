/*
 * Bundles a list name, a count and its item summaries.
 */
package `fun`.harshit.leetcodecompanion.ui

data class ListSummary(
    val name: String,
    val count: Int,
    val items: List<ItemSummary>,
)
