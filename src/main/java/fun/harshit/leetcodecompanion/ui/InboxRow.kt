package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.InboxItem

/**
 * A row in the Inbox list: either a header or an item.
 */
internal sealed interface InboxRow {
    /**
     * Data classes, so two headers with the same label are equal.
     */
    data class Header(val label: String) : InboxRow
    data class Entry(val item: InboxItem) : InboxRow
}
