/*
 * Parallel arrays where each index pairs x, y, z with a sun flag.
 */
package `fun`.harshit.leetcodecompanion.ui

internal class Solar(val x: FloatArray, val y: FloatArray, val z: FloatArray, val sun: BooleanArray)
