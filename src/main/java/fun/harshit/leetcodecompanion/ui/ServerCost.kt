/*
 * Holds a server's cost data as one list of CostDay values.
 */
package `fun`.harshit.leetcodecompanion.ui

data class ServerCost(val days: List<CostDay>)
