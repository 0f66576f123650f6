package `fun`.harshit.leetcodecompanion.ui

/** Recency choices offered by the search filters, with the ask buckets each one keeps (1 = newest). */
internal val searchRecency = linkedMapOf(
    "Any time" to emptyList(),
    "Last 30 days" to listOf(1),
    "Last 6 months" to listOf(1, 2),
    "Over 6 months" to listOf(3),
)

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
