/*
 * Immutable snapshot of one project's commit, issue, PR and CI figures.
 */
package `fun`.harshit.leetcodecompanion.study

data class ProjectStatus(
    val id: String,
    val state: String,
    val commits7d: Int,
    val commits7dCapped: Boolean,
    val openIssues: Int,
    val openPrs: Int,
    val ci: String,
    val todos: Int?,
    val lastCommit: Commit?,
    val updatedAt: Long,
) {
    /**
     * True only when state is exactly the string no_token.
     */
    val noToken: Boolean get() = state == "no_token"
}
