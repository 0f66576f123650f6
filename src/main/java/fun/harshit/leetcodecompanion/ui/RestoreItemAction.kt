/*
 * No-argument callback that puts the captured item back into the store through restore.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.InboxItem
import `fun`.harshit.leetcodecompanion.data.InboxStore

internal class RestoreItemAction(
    private val store: InboxStore,
    private val item: InboxItem
) : () -> Unit {
    override fun invoke() {
        store.restore(item)
    }
}
