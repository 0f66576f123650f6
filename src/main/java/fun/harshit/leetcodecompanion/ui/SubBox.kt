package `fun`.harshit.leetcodecompanion.ui

/** Mutable holder for the selected set, the solves/contests/all toggles and a pending count. */
internal class SubBox {
    /**
     * A new box starts with nothing selected and nothing pending.
     */
    var selected: Set<String> = emptySet(); var solves = true; var contests = true
    var all = false; var pending = 0
}
