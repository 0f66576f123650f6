/*
 * Loads up to 100 unsolved problems of the open sector, most asked first, into shared state.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement
import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException

suspend fun loadClusterProblems(problems: MutableState<List<JsonElement>?>, open: MutableState<String?>, api: Api, status: MutableState<Status?>) {
    // Cleared first so items from another sector never linger; with no open sector it stays null.
    problems.value = null
    val sectorId = open.value ?: return
    try {
        val r = api.fetch("/actions/problems/search?sectorId=$sectorId&solved=false&sort=most_asked&limit=100")
        problems.value = arr(r, "items")
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being reported as an error.
        throw e
    } catch (e: Exception) {
        status.value = Status(friendlyMsg(e), false)
        // A failed load leaves an empty list plus an error status, not null.
        problems.value = emptyList()
    }
}
