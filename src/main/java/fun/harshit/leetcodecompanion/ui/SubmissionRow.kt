/*
 * Holds one submission as a flat value. The controller keeps a list of these, merges each new page
 * into it and builds the next paging cursor from the last row.
 */
package `fun`.harshit.leetcodecompanion.ui

data class SubmissionRow(
    val id: String,
    val uid: String?,
    val platform: String,
    val slug: String?,
    val title: String,
    val lang: String?,
    val verdict: String,
    val accepted: Boolean,
    val via: String?,
    val runtime: String?,
    val memory: String?,
    val passed: Int?,
    val total: Int?,
    val remoteId: String?,
    val atMs: Long?,
    val runtimePercentile: Double?,
    val score: String?,
    val code: String?
)
