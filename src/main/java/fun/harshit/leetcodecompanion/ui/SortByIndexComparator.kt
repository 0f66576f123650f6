package `fun`.harshit.leetcodecompanion.ui

import java.util.Comparator

/** Orders point indices by their value in [rz], ascending. */
internal class SortByIndexComparator<T>(private val rz: FloatArray) :
    Comparator<T> {
    /**
     * Elements must be Numbers whose int value is a valid index into rz.
     */
    override fun compare(o1: T, o2: T): Int =
        rz[(o1 as Number).toInt()].compareTo(rz[(o2 as Number).toInt()])
}
