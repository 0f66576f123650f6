/*
 * A private alias that forwards map data to nebula3D unchanged.
 */
package `fun`.harshit.leetcodecompanion.ui

private fun mapViewNebula3D(m: MapData) = nebula3D(m)
