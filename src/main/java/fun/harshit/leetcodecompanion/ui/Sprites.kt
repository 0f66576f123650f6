package `fun`.harshit.leetcodecompanion.ui

/**
 * The count n is stored apart from the arrays and not checked against their sizes.
 */
private class Sprites(
    val n: Int,
    val x: FloatArray,
    val y: FloatArray,
    val z: FloatArray,
    val size: FloatArray,
    val alpha: FloatArray,
    val tint: IntArray,
)
