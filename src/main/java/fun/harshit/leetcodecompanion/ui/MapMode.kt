/*
 * Five map modes, each carrying its own label string.
 */
package `fun`.harshit.leetcodecompanion.ui

enum class MapMode(val label: String) { POINTS("Points"), NEBULA("Nebula"), NEBULA3D("Nebula 3D"), CLUSTERS("Clusters"), SOLAR("Solar system") }
