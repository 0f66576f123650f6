/*
 * Refreshes the upcoming and past pagers and then loads the contest rating history. Refresh errors
 * go to the snack through refreshQuietly. A failed rating fetch leaves the old value in place, and
 * the refreshing flag is cleared last.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.data.Api
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonElement
import java.util.concurrent.CancellationException

private class ContestsRefresher(
    private val snack: DsSnack,
    private val upcoming: Pager,
    private val past: Pager,
    private val api: Api,
    private val rating: MutableState<JsonElement?>,
    private val refreshing: MutableState<Boolean>,
) {
    suspend operator fun CoroutineScope.invoke() {
        refreshQuietly(snack) {
            upcoming.refresh()
            past.refresh()
        }
        val element = try {
            api.fetch("/actions/contest-rating-history")
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }
        // A failed fetch keeps the previously loaded rating
        if (element != null) rating.value = element
        // This point is reached whether the rating fetch succeeded or failed.
        refreshing.value = false
    }
}
