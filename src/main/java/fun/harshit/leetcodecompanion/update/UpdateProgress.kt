/*
 * Snapshot of update progress; by default it is inactive with percent -1.
 */
package `fun`.harshit.leetcodecompanion.update

data class UpdateProgress(
    val active: Boolean = false,
    val version: String = "",
    val percent: Int = -1,
    val message: String = "",
)
