package `fun`.harshit.leetcodecompanion.ui

/** A kind of tile: its id, title and placeholder text. */
data class TileKind(val id: String, val title: String, val placeholder: String)
