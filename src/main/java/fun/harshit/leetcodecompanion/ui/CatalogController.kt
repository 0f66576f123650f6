/*
 * Loads a filtered catalog page by page through the injected fetch and holds the problems and
 * paging flags in Compose state for the UI. Each more() call requests the next 30-item page,
 * merges it into items, and uses the reported total to decide whether paging is done. A 404 or 501
 * reply sets unavailable, which retry() does not clear. Other failures set error and done until
 * retry() resets them.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import `fun`.harshit.leetcodecompanion.data.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement

internal class CatalogController(
  private val scope: CoroutineScope,
  private val filter: CatalogFilter,
  private val fetch: suspend (qs: String) -> JsonElement,
) {
  var items by mutableStateOf<List<CatalogProblem>>(listOf()); private set
  var total by mutableStateOf<Int?>(null); private set
  var loading by mutableStateOf(false); private set
  var done by mutableStateOf(false); private set
  var error by mutableStateOf<String?>(null); private set
  var unavailable by mutableStateOf(false); private set
  private var page = 0

  /** Fetch the next page if not already loading, finished or unavailable. */
  fun more() {
    if (loading || done || unavailable) return      // Initial and Append Page Functionality
    scope.launch {
      loading = true
      try {
        val next = page + 1
        val json = fetch(filter.query(next, 30))
        val incoming = parseCatalogPage(json)
        // Page advances only after a successful parse, so a failed page is requested again on
        // retry.
        page = next
        items = CatalogPaging.merge(items, incoming.items)
        incoming.total?.let { total = it.toInt() }
        // Falls back to 30 when the reply reports no positive page size.
        done = !CatalogPaging.hasMore(items.size, total, incoming.items.size, incoming.pageSize.takeIf { it > 0 } ?: 30)
        error = null
      } catch (e: CancellationException) { throw e
      } catch (e: ApiException) {
        if (e.code == 404 || e.code == 501) unavailable = true          // 404/501 mark the catalog as unavailable
        else { error = e.friendlyMsg(); done = true }
      } catch (e: Exception) { error = e.friendlyMsg(); done = true }
      loading = false
    }
  }

  fun retry() { error = null; done = false; more() }
}
