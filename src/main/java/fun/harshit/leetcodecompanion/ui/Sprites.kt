/*
 * Column-wise storage: the same index across x, y, z, r, a and tint forms one entry.
 */
package `fun`.harshit.leetcodecompanion.ui

internal class Sprites(
    val n: Int,
    val x: FloatArray,
    val y: FloatArray,
    val z: FloatArray,
    val r: FloatArray,
    val a: FloatArray,
    val tint: IntArray,
)
