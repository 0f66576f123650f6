package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.data.InboxItem
import `fun`.harshit.leetcodecompanion.data.InboxStore

/** Deletes the alert from the inbox and offers a snackbar Undo that restores [item]. */
internal class DeleteAction(
    private val item: InboxItem,
    private val snack: DsSnack,
    private val store: InboxStore,
    private val selTs: MutableState<Long?>,
    private val detailSlug: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Delete runs before the snackbar appears. RestoreAction keeps its own reference to item,
        // so Undo still works after the store drops it.
        delete(store, selTs, detailSlug, item)
        snack.undo("Alert deleted", RestoreAction(store, item))
    }
}
