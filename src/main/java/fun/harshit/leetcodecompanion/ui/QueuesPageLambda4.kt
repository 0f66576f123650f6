/*
 * Chooses what the queues page shows from the currently open id. With no id it shows an empty
 * prompt. The watch-later id opens WatchLaterPane, and any other id opens SessionPane for that id
 * along with the picked queue summary. Both panes get an onBack callback that sets openId back to
 * null, which returns the page to the empty prompt.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsEmptyState
import `fun`.harshit.leetcodecompanion.data.Api

internal class QueuesPageLambda4(
    private val api: Api,
    private val openId: MutableState<String?>,
    private val onOpenProblem: (String) -> Unit,
    private val picked: QueueSummary,
) : Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        // When the change flags pass this check and the composer allows skipping, the previous
        // output is kept and the body is not run.
        if ((p2 and 3) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
            return
        }
        // Reading openId.value during composition subscribes to the state, so changing the open id
        // recomposes this body.
        when (val current = openId.value) {
            null -> {
                // Each branch sits in its own replace group, so switching branches swaps out the
                // old branch's slots instead of reusing them.
                p1.startReplaceGroup(-1610310595)
                DsEmptyState(
                    "Pick a queue",
                    null,
                    "Its problems and progress show here.",
                    null,
                    null,
                    null,
                    p1,
                    390,
                    58
                )
                p1.endReplaceGroup()
            }

            "practice_watchlater" -> {
                p1.startReplaceGroup(-1610306803)
                p1.startReplaceGroup(-1610305920)
                // The back callback is cached in the slot table and rebuilt only when the openId
                // state object changes or no value has been stored yet, so the pane gets the same
                // callback on each recomposition.
                val changed = p1.changed(openId)
                var onBack = p1.rememberedValue()
                if (changed || onBack === Composer.Empty) {
                    onBack = { openId.value = null }
                    p1.updateRememberedValue(onBack)
                }
                p1.endReplaceGroup()
                // rememberedValue returns an untyped value, hence the cast to the callback type.
                WatchLaterPane(api, onBack as () -> Unit, onOpenProblem, p1, 0)
                p1.endReplaceGroup()
            }

            else -> {
                p1.startReplaceGroup(-1610304010)
                p1.startReplaceGroup(-1610302848)
                val changed = p1.changed(openId)
                var onBack = p1.rememberedValue()
                if (changed || onBack === Composer.Empty) {
                    onBack = { openId.value = null }
                    p1.updateRememberedValue(onBack)
                }
                p1.endReplaceGroup()
                // Here current is neither null nor the watch-later id, and it is passed on as the
                // session to show.
                SessionPane(api, current, picked, onBack as () -> Unit, onOpenProblem, p1, 0)
                p1.endReplaceGroup()
            }
        }
    }
}
