package `fun`.harshit.leetcodecompanion.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.JsonElement

/** App-lifetime cache of [Pager] instances, keyed by listing. Holding the pager (items +
 *  cursor) makes re-entry show everything already loaded.
 *
 *  An entry older than [MAX_AGE_MS] is replaced on access by a new pager, so a list you
 *  return to later is fetched fresh instead of showing the old snapshot. */
internal object Pagers {
  private val map = HashMap<String, Entry>()

  @Synchronized fun get(key: String, fetch: suspend (String?) -> JsonElement): Pager {
    val diskKey = "pager:$key"
    val now = System.currentTimeMillis()
    // Entries at least MAX_AGE_MS (10 * 60 * 1000 = 600000 ms) old are ignored and replaced.
    val entry = map[key]?.takeIf { now - it.at < MAX_AGE_MS }
    if (entry != null) return entry.pager
    // A SupervisorJob keeps one failed fetch from cancelling the scope; Main.immediate keeps state
    // writes on the main thread.
    val pager = Pager(CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate), diskKey, fetch)
    map[key] = Entry(pager, now)
    return pager
  }

  class Entry(val pager: Pager, val at: Long)
  private const val MAX_AGE_MS = 10 * 60 * 1000L
}
