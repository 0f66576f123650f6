package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement

/** Drives one paged (cursor) listing. Owns the items, the next-page cursor, and the
 *  loading/error/end-of-list states.
 *
 *  When [diskKey] is set, the FIRST page is cache-first: a [LoadMemo] snapshot paints while the
 *  list is still empty, then the first page is fetched and stored back. A fetch with the cursor
 *  already set is a plain fetch, so disk is read/written only when cursor is null. */
class Pager(private val scope: CoroutineScope, private val diskKey: String? = null, private val fetch: suspend (String?) -> JsonElement) {
  var items by mutableStateOf(emptyList<JsonElement>()); private set
  /** The list's total — null until a page reports it. */
  var total by mutableStateOf<Int?>(null); private set
  var loading by mutableStateOf(false); private set
  var done by mutableStateOf(false); private set
  var error by mutableStateOf<String?>(null); private set
  private var cursor: String? = null

  fun more() {
    // Stops overlapping fetches and fetching past the last page; an error also sets done, so only
    // retry() resumes.
    if (loading || done) return
    scope.launch {
      loading = true
      try {
        val firstPage = cursor == null
        // The cached snapshot paints only into an empty list, so items already loaded on re-entry
        // are not replaced by it.
        if (firstPage && items.isEmpty() && diskKey != null) {
          val cached = LoadMemo.load(diskKey)
          if (cached != null) {
            val page = cached.second
            items = page.arr("items")
            page.int("total")?.let { total = it.toInt() }
          }
        }
        val res = fetch(cursor)
        // The first page replaces everything, including the cached snapshot; later pages append.
        items = if (firstPage) res.arr("items") else items + res.arr("items")
        res.int("total")?.let { total = it.toInt() }
        if (firstPage && diskKey != null) LoadMemo.store(diskKey, res)
        // A missing nextCursor means the last page was reached.
        cursor = res.str("nextCursor"); if (cursor == null) done = true
      } catch (e: CancellationException) { throw e
      } catch (e: Exception) { error = e.friendlyMsg(); done = true }
      loading = false
    }
  }

  /** Pull-to-refresh: re-fetch the first page and replace the items with it. */
  suspend fun refresh() {
    // Unlike more(), this neither reads nor stores LoadMemo.
    val res = fetch(null)
    items = res.arr("items")
    res.int("total")?.let { total = it.toInt() }
    cursor = res.str("nextCursor"); done = cursor == null; error = null
  }

  /**
   * Clears the done flag that a failed fetch set, otherwise more() would return at once.
   */
  fun retry() { error = null; done = false; more() }
}
