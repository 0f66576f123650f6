package `fun`.harshit.leetcodecompanion.ui

/** A mutable hit list. */
private class Hits { var list: List<Pair<Any, Any>> = emptyList() }
