/*
 * Runs a progress sync against the API and reports it through the shared syncing holder: a pending
 * message first, then success or failure.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.Api
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException

internal suspend fun syncPracticeProgress(api: Api, syncing: MutableState<Status?>) {
    syncing.value = Status("Syncing...")
    syncing.value = try {
        val res = api.syncProgress()
        when {
            // Server errors are cut to 160 characters to keep the status short.
            res.str("error") != null -> Status(res.str("error")!!.take(160), false)
            else -> {
                // A missing or zero count gives plain "Progress synced"; a count of 3 gives
                // "Progress synced - 3 newly solved".
                val newly = res.int("newlySolvedCount")?.takeIf { it > 0 }
                Status("Progress synced" + (newly?.let { " - $it newly solved" } ?: ""), true)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Status(friendlyMsg(e), false)
    }
}
