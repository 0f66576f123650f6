package `fun`.harshit.leetcodecompanion.ambient

/**
 * summary is empty unless a caller supplies one.
 */
data class FoldMics(
    val fold: FoldState,
    /** short human-readable summary */
    val summary: String = ""
)
