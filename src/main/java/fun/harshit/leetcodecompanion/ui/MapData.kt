/*
 * Groups a count n with arrays of strings, Boolean flags, floats and ints, holding each array
 * reference as passed in.
 */
package `fun`.harshit.leetcodecompanion.ui

class MapData(
    val n: Int,
    val slug: Array<String>,
    val title: Array<String>,
    val diff: Array<String>,
    val tags: Array<String>,
    val solved: BooleanArray,
    val sector: Array<String>,
    val x: FloatArray,
    val y: FloatArray,
    val xyz: FloatArray,
    val rating: FloatArray,
    val enc: IntArray,
)
