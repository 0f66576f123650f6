/*
 * Groups three integer thresholds named small, double and long into one immutable value.
 */
package `fun`.harshit.leetcodecompanion.ui

internal data class BuzzMarks(val smallAt : Int , val doubleAt : Int, val longAt : Int)
