package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Saves the alert settings the switches and company rows show; on failure the last values the
 * server accepted (kept in [box]) come back, unless a newer save is already queued.
 */
internal fun save(
    box: SubBox,
    scope: CoroutineScope,
    writer: Mutex,
    snack: DsSnack,
    all: MutableState<Boolean>,
    contests: MutableState<Boolean>,
    solves: MutableState<Boolean>,
    selected: MutableState<Set<String>>,
    api: Api,
) {
    box.pending++
    scope.launch {
        try {
            // One save at a time, each sending the values current when it gets the lock.
            writer.withLock {
                try {
                    val newAll = all.value
                    val newContests = contests.value
                    val newSolves = solves.value
                    val newSelected = selected.value
                    withContext(NonCancellable) {
                        api.subscribePrefs(newAll, newSelected.toList(), newContests, newSolves)
                    }
                    box.all = newAll
                    box.contests = newContests
                    box.solves = newSolves
                    box.selected = newSelected
                } catch (e: Exception) {
                    if (box.pending <= 1) {
                        all.value = box.all
                        contests.value = box.contests
                        solves.value = box.solves
                        selected.value = box.selected
                    }
                    snack.say("Couldn't save your alert settings. The change was undone.")
                }
            }
        } finally {
            box.pending--
        }
    }
}
