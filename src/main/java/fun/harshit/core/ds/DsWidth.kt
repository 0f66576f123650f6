package `fun`.harshit.core.ds

/**
 * Soft width classes the layout adapts between.
 */
enum class DsWidth {
    /**
     * Declaration order sets ordinal and compareTo, so the entries stay narrowest to widest.
     */
    Compact,
    Medium,
    Expanded,
}
