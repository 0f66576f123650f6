/*
 * Holds the older base document together with the local document.
 */
package `fun`.harshit.leetcodecompanion.ui

data class WatchConflict(val oldBase: WatchDoc, val mine: WatchDoc)
