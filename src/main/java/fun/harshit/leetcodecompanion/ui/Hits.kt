package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.ui.geometry.Offset

/** A mutable hit list. */
internal class Hits { var list: List<Pair<Offset, Float>> = emptyList() }
