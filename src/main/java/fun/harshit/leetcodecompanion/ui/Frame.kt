package `fun`.harshit.leetcodecompanion.ui

/** The x and y extent of a point layout; MapPlots maps it onto the canvas. */
internal class Frame(val minX: Float, val maxX: Float, val minY: Float, val maxY: Float)
