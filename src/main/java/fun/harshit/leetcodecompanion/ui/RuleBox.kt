package `fun`.harshit.leetcodecompanion.ui

/**
 * Mutable holder for the last synced rules list and a count of pending
 * (not yet saved) changes.
 */
internal class RuleBox {
    /**
     * Both start empty and zero, and callers assign them directly.
     */
    var synced: List<Rule> = emptyList()
    var pending = 0
}
