package `fun`.harshit.leetcodecompanion.ui

import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import `fun`.harshit.core.ds.DsHaptic
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.data.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Owns the Watch-later set and the network calls behind it, off the Composable.
 */
class WatchLaterController(
    private val remote: WatchLaterRemote,
    private val scope: CoroutineScope,
    /** Time source for [updatedAt]. */
    private val clock: () -> Long = System::currentTimeMillis,
) {

    /**
     * Changed by [set] at once, before the server confirms.
     */
    var slugs by mutableStateOf<Set<String>>(emptySet()); private set

    /** The metadata behind [rows] — empty until the first [refresh] lands. */
    var items by mutableStateOf<List<WatchItem>>(emptyList()); private set

    /** The slug order from the last successful [refresh]. */
    var order by mutableStateOf<List<String>>(emptyList()); private set

    /** `true` once a fetch has succeeded; `false` on `404`/`501`; `null` until then. */
    var available by mutableStateOf<Boolean?>(null); private set
    var loading by mutableStateOf(false); private set
    var error by mutableStateOf<String?>(null); private set

    /** Time of the last successful refresh or save, taken from [clock]. */
    var updatedAt by mutableLongStateOf(0L); private set

    /** The rows to show, rebuilt on every read. */
    val rows: List<WatchItem>
        get() = WatchLaterLogic.rows(slugs, items, order)

    /**
     * Fetches the server's list. A failed refresh leaves what is already on screen and sets
     * [error]; a 404/501 flips [available] to `false` instead.
     */
    fun refresh() {
        // A refresh still running makes this a no-op.
        if (loading) return
        scope.launch {
            loading = true
            try {
                val data = parseWatchLater(remote.get())
                // Keeps in-flight toggles, so a fetch sent before their reply can't undo them.
                slugs = WatchLaterLogic.reconcile(slugs, data.slugs, inFlight)
                items = data.items
                order = data.slugs
                available = true
                error = null
                updatedAt = clock()
            } catch (e: CancellationException) {
                // Rethrown so the generic catch below never swallows cancellation of [scope].
                throw e
            } catch (e: ApiException) {
                // These codes mean the feature is unavailable, so [error] is left unchanged.
                if (e.code == 404 || e.code == 501) available = false
                else error = friendlyMsg(e)
            } catch (e: Exception) {
                error = friendlyMsg(e)
            }
            loading = false
        }
    }

    /**
     * Flips one problem and persists it.
     *
     * The change is applied at once; if the request fails, only this slug is put back to what it
     * was before the toggle, and [say] offers a retry.
     */
    fun set(
        slug: String,
        on: Boolean,
        say: DsSnack?,
        view: View?,
        announce: Boolean = true,
    ) {
        // Toggles are ignored until a fetch has succeeded, and for blank slugs.
        if (slug.isBlank() || available != true) return
        // Remembered so a failure restores only this slug.
        val was = slug in slugs
        slugs = WatchLaterLogic.apply(slugs, slug, on)
        if (view != null) DsHaptic.toggle(view, on)
        // The undo sends announce = false, so it doesn't offer an undo of its own.
        if (announce) say?.undo(if (on) "Saved to Watch later" else "Removed from Watch later") {
            set(slug, !on, say, view, announce = false)
        }
        // Marked before the launch, so a refresh landing before the reply keeps this toggle.
        inFlight += slug
        scope.launch {
            try {
                val reply = remote.set(slug, on)
                // Settle against the set as it is now, so toggles made meanwhile are kept.
                slugs = WatchLaterLogic.afterReply(slugs, slug, on, reply)
                updatedAt = clock()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Other slugs, toggled meanwhile, are left as they are.
                slugs = WatchLaterLogic.apply(slugs, slug, was)
                // Retrying a 404 won't help, so no Retry action is offered.
                val notfound = e is ApiException && e.code == 404
                say?.say(
                    if (notfound) "Watch later doesn't know that problem yet."
                    else "Couldn't update Watch later.",
                    if (notfound) null else "Retry",
                    if (notfound) null else ({ set(slug, on, say, view, announce = false) }),
                )
            } finally {
                // In `finally`, so success, failure and cancellation all clear the mark.
                inFlight -= slug
            }
        }
    }

    private val inFlight = HashSet<String>()
}
