package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun refreshInbox(reload: MutableIntState, refreshing: MutableState<Boolean>) {
    // Bump the reload counter so the list re-derives; a short delay keeps the refresh indicator visible.
    reload.intValue += 1
    delay(400)
    // The caller's indicator stays on until this clears it, about 400 ms later.
    refreshing.value = false
}
