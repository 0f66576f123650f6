/*
 * Keeps one chat's state: busy, retry, status and msgs are snapshot state that Compose observes,
 * while historyLoaded and started are plain flags that trigger no recomposition.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * State of one coach chat, kept outside the composition that shows it.
 */
class CoachSession {
    var busy by mutableStateOf(false)
    var retry by mutableStateOf<Pair<String, Boolean>?>(null)
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings, and
     * Main.immediate skips redispatch when already on the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    var historyLoaded = false
    var status by mutableStateOf<Status?>(null)
    var started = false
    val msgs = SnapshotStateList<ChatMsg>()
}
