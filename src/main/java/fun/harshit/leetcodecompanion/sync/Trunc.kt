/*
 * Holds text together with a truncation flag and an original byte count.
 */
package `fun`.harshit.leetcodecompanion.sync

class Trunc(val text: String, val truncated: Boolean, val originalBytes: Int)
