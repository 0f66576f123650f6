package `fun`.harshit.leetcodecompanion.ui

/**
 * Sort choices of the search filters: the value the server takes and the chip label. The empty
 * key sends no sort, so the server's own order (most asked first) applies.
 */
internal val sorts = listOf(
    "" to "Most asked",
    "rating_asc" to "Easiest",
    "rating_desc" to "Hardest",
    "acrate_desc" to "Most accepted",
    "acrate_asc" to "Least accepted",
    "title" to "A-Z",
)
