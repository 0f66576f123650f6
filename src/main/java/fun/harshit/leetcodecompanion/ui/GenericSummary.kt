package `fun`.harshit.leetcodecompanion.ui

/**
 * A summary of one plain map: scalars as key/value rows plus one [ListSummary] per list.
 */
data class GenericSummary(
    val scalars: List<Pair<String, String>>,
    val lists: List<ListSummary>,
)
