/*
 * Holds a broadcast's action, target package, required permission and string extras.
 */
package `fun`.harshit.leetcodecompanion.push

data class BroadcastPlan(val action: String, val targetPackage: String, val permission: String, val extras: Map<String, String>)
