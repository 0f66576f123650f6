package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.leetcodecompanion.data.Api

/** Loads the last-sync time from /actions/status; null on any failure. */
internal suspend fun fetchSyncedAt(api: Api, syncedAt: MutableState<String?>) {
    // A failed fetch or a missing field both set null, replacing any earlier value.
    syncedAt.value = runCatching { str(api.fetch("/actions/status"), "syncedAt") }.getOrNull()
}
