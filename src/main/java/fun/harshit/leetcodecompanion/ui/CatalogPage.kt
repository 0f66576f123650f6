/*
 * Describes one page of catalog results; total may be null when the service gives no count.
 */
package `fun`.harshit.leetcodecompanion.ui

data class CatalogPage(
    val total: Int?,
    val page: Int,
    val pageSize: Int,
    val items: List<CatalogProblem>,
)
