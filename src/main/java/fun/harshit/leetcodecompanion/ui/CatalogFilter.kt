package `fun`.harshit.leetcodecompanion.ui

/**
 * The catalog's search filter; builds the server-side query string for one page.
 */
public data class CatalogFilter(
  val q: String = "",
  val platforms: Set<String> = emptySet(),
  val difficulty: Set<String> = emptySet(),
  val status: String? = null,
  val tag: String = "",
  val company: String = "",
) {
  /** True when any filter is set. */
  public val active: Boolean
    get() = q.isNotBlank() ||
        platforms.isNotEmpty() ||
        difficulty.isNotEmpty() ||
        status != null ||
        tag.isNotBlank() ||
        company.isNotBlank()

  /**
   * Query string for one page: `page`+`pageSize` plus each set filter (empty ones are
   * omitted; platforms sorted by site, `tag` split on commas and lowercased, `company`
   * lowercased with spaces turned into dashes). Every value is trimmed and URL-encoded.
   * No leading `?` is added.
   */
  public fun query(page: Int, pageSize: Int): String {
    val parts = buildList {
      if (q.isNotBlank()) add("q=" + encodeQuery(q))
      // Sorting means the same platform set always yields the same query string, whatever the
      // set's iteration order.
      if (platforms.isNotEmpty()) add("platform=" + platforms.sortedBy { Sites.sortKey(it) }.joinToString(",") { encodeQuery(it) })
      if (difficulty.isNotEmpty()) add("difficulty=" + difficulty.joinToString(",") { encodeQuery(it) })
      status?.let { add("status=" + encodeQuery(it)) }
      if (tag.isNotBlank()) {
        // For example, " Arrays, ,DP " becomes "arrays" and "dp", giving "tag=arrays,dp".
        val tags = tag.split(',').map { it.trim().lowercase() }.filter { it.isNotEmpty() }
        add("tag=" + tags.joinToString(",") { encodeQuery(it) })
      }
      // Trimming before replacing stops outer spaces becoming dashes, so " Foo Bar " becomes
      // "foo-bar".
      if (company.isNotBlank()) add("company=" + encodeQuery(company.trim().lowercase().replace(' ', '-')))
      // page and pageSize are always present and always come last.
      add("page=$page")
      add("pageSize=$pageSize")
    }
    return parts.joinToString("&")
  }

  private companion object {
    /** Trims and URL-encodes (UTF-8) one query value. */
    fun encodeQuery(s: String): String = java.net.URLEncoder.encode(s.trim(), "UTF-8")
  }
}
