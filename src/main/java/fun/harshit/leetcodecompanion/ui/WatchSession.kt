/*
 * Keeps one shared WatchController. It is created and refreshed only on the first get; later calls
 * just replace the Api it reads.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object WatchSession {
    /**
     * SupervisorJob keeps one failed child from cancelling the others, and Main.immediate runs
     * work at once when already on the main thread.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate
    )

    @Volatile
    private var api: Api? = null

    private var controller: WatchController? = null

    @Synchronized
    fun get(current: Api): WatchController {
        api = current
        // Later calls return the same controller with no further refresh.
        controller?.let { return it }
        // The remote always reads the most recently supplied Api.
        val created = WatchController(ApiWatchRemote { api!! }, scope)
        controller = created
        created.refresh()
        return created
    }
}
