/*
 * Loads submissions into Compose state for a UI to observe. more() runs one fetch at a time
 * through page(), which pages by cursor first. If that stops working, page() switches for good to
 * re-querying with a growing limit. Errors halt paging until retry(), and a not-found error
 * disables loading.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import java.util.concurrent.CancellationException

class SubmissionsController(
    private val scope: CoroutineScope,
    private val filter: SubmissionFilter,
    private val fetch: suspend (String) -> JsonElement
) {
    var rows by mutableStateOf<List<SubmissionRow>>(emptyList())
        private set
    var stats by mutableStateOf<List<SubmissionSiteStat>>(emptyList())
        private set
    var loading by mutableStateOf(false)
        private set
    var done by mutableStateOf(false)
        private set
    var error by mutableStateOf<String?>(null)
        private set
    var unavailable by mutableStateOf(false)
        private set
    var fallback by mutableStateOf(false)
        private set
    /**
     * Size of the last limit query; 0 means the limit path has not fetched yet.
     */
    private var limit = 0

    private suspend fun page() {
        if (!fallback) {
            val body = fetch(SubmissionLogic.query(filter, 50, SubmissionLogic.cursor(rows.lastOrNull())))
            val parsed = parseSubmissions(body)
            if (stats.isEmpty()) stats = parseSubmissionStats(body)
            // Checked only on the first page; if the filter was not applied, the limit path takes
            // over.
            val ignored = rows.isEmpty() && !SubmissionLogic.serverHonoured(parsed, filter)
            // A non-empty page that adds no new rows means the cursor is not advancing.
            val stalled = rows.isNotEmpty() && parsed.isNotEmpty() && SubmissionLogic.newCount(rows, parsed) == 0
            if (!ignored && !stalled) {
                rows = SubmissionLogic.merge(rows, parsed)
                // A page shorter than the 50 requested is taken as the end.
                done = parsed.size < 50
                error = null
                return
            }
            // Cursor paging not usable: switch to growing-limit queries from scratch
            fallback = true
            limit = 0
        }
        // The first limit query asks for 50, and later ones grow through nextLimit, where null
        // means there is nothing more to fetch.
        val next = if (limit == 0) 50 else SubmissionLogic.nextLimit(limit, rows.size) ?: run {
            done = true
            return
        }
        val body = fetch(SubmissionLogic.query(next, filter.site.orEmpty()))
        val parsed = parseSubmissions(body)
        if (stats.isEmpty()) stats = parseSubmissionStats(body)
        rows = SubmissionLogic.merge(rows, parsed)
        limit = next
        done = SubmissionLogic.nextLimit(limit, parsed.size) == null
        error = null
    }

    fun more() {
        // Stops new loads while one is running, after the end, or once the source is unavailable.
        if (loading || done || unavailable) return
        scope.launch {
            loading = true
            try {
                page()
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope is not reported as an error.
                throw e
            } catch (e: Exception) {
                // Not-found disables further calls to more(); other errors set done, so paging
                // halts until retry().
                if (isNotFound(e)) unavailable = true else {
                    error = friendlyMsg(e)
                    done = true
                }
            }
            loading = false
        }
    }

    fun retry() {
        error = null
        // Clearing done lets more() pass its guard; unavailable is never reset here, so retry()
        // does nothing after a not-found error.
        done = false
        more()
    }
}
