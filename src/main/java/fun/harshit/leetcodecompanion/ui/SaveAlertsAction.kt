/*
 * Sends alert settings without blocking the caller: each call launches a coroutine.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal fun saveAlerts(
    scope: CoroutineScope,
    writer: Mutex,
    api: Api,
    a: Boolean,
    sel: Set<String>,
    c: Boolean,
    s: Boolean,
) {
    scope.launch {
        // Holding the shared mutex across putSubscriptions keeps saves that use the same mutex
        // from overlapping.
        writer.withLock {
            saveAlertsAction(api, a, sel, c, s)
        }
    }
}

private suspend fun saveAlertsAction(
    api: Api,
    a: Boolean,
    sel: Set<String>,
    c: Boolean,
    s: Boolean,
) = api.putSubscriptions(a, sel, c, s)
