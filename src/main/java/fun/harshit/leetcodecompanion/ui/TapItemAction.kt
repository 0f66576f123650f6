/*
 * Packages a tap on one inbox item as a no-argument callback, capturing the item, the wide flag,
 * the question opener and both selection states for tap.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.leetcodecompanion.data.InboxItem

internal class TapItemAction(
    private val item: InboxItem,
    private val wide: Boolean,
    private val onOpenQuestion: (String, String) -> Unit,
    private val selTs: MutableState<String?>,
    private val detailSlug: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        tap(wide, onOpenQuestion, selTs, detailSlug, item)
    }
}
