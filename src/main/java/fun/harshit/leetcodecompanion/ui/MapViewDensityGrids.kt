/*
 * A private alias that forwards map data to densityGrids unchanged.
 */
package `fun`.harshit.leetcodecompanion.ui

private fun mapViewDensityGrids(m: MapData) = densityGrids(m)
