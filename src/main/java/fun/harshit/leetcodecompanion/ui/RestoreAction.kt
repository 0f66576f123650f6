package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.InboxItem
import `fun`.harshit.leetcodecompanion.data.InboxStore

/** Undo action for a deleted alert: restores it to the inbox store. */
internal class RestoreAction(
    private val store: InboxStore,
    private val item: InboxItem,
) : () -> Unit {
    override fun invoke() {
        // Puts back the same item instance that was captured when the Undo was offered.
        store.restore(item)
    }
}
