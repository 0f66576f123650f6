package `fun`.harshit.leetcodecompanion.ui

/** The x and y extent of a point layout on the map: the box a layout is scaled to fit. */
internal class Frame(val minX: Float, val maxX: Float, val minY: Float, val maxY: Float)
