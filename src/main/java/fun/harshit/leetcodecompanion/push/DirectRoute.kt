/*
 * Pairs a route type with action, target package, default permission and extra specs.
 */
package `fun`.harshit.leetcodecompanion.push

data class DirectRoute(val type: String, val action: String, val targetPackage: String,
    val permission: String = "fun.example.permission.SHARE_TOKEN", val extras: List<ExtraSpec> = emptyList())
