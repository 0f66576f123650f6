package `fun`.harshit.leetcodecompanion.ui

/** An input card with a title, a subtitle and whether it can be selected. */
data class InputCard(val title: String, val subtitle: String, val selectable: Boolean)
