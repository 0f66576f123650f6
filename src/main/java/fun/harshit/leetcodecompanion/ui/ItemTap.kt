package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.leetcodecompanion.data.InboxItem

/** Menu action that hands the alert to the screen's tap handler. */
internal class ItemTap(
    private val item: InboxItem,
    private val wide: Boolean,
    private val onOpenQuestion: (slug: String, url: String?) -> Unit,
    private val selTs: MutableState<Long?>,
    private val detailSlug: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Uses the same tap call as tapping the row directly, so the menu action and the tap
        // always behave identically.
        tap(wide, onOpenQuestion, selTs, detailSlug, item)
    }
}
