/*
 * Wraps deleting one inbox item as a no-argument callback, capturing the item, store and both
 * selection states and passing them all to delete.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.leetcodecompanion.data.InboxItem
import `fun`.harshit.leetcodecompanion.data.InboxStore

internal class DeleteItemAction(
    private val item: InboxItem,
    private val store: InboxStore,
    private val selTs: MutableState<Long?>,
    private val detailSlug: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        delete(store, selTs, detailSlug, item)
    }
}
