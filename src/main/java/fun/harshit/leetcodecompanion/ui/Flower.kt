/*
 * Bundles the float arrays x and y with a Frame.
 */
package `fun`.harshit.leetcodecompanion.ui

internal class Flower(
    val x: FloatArray,
    val y: FloatArray,
    val frame: Frame,
)
