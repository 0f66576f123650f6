/*
 * Describes an added project: id, name, url, optional default branch, add time.
 */
package `fun`.harshit.leetcodecompanion.study

data class ProjectInfo(
    val id: String,
    val name: String,
    val url: String,
    val defaultBranch: String?,
    val addedAt: Long,
)
