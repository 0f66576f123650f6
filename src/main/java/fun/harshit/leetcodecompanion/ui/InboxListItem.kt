package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsContextMenuState
import `fun`.harshit.core.ds.DsMenuItem
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.DsMenuPopup
import `fun`.harshit.core.ds.dsContextMenu
import `fun`.harshit.core.ds.textDim
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet
import `fun`.harshit.leetcodecompanion.data.InboxItem
import java.text.DateFormat
import java.util.Date

/**
 * Composes a single inbox row: the tappable card with an unread badge, the
 * kind · title · snippet · date body, and its anchored action menu.
 */
internal class InboxListItem(
    private val state: DsContextMenuState,
    private val wide: Boolean,
    private val selTs: MutableState<Long?>,
    private val detailSlug: MutableState<String?>,
    private val onOpenQuestion: (slug: String, url: String?) -> Unit,
    private val item: InboxItem,
    private val slug: String?,
    private val isSel: Boolean,
    private val menu: List<DsMenuItem>,
    private val fmt: DateFormat,
    private val unread: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The row's tap runs the same tap handler whether or not there is a slug. Only the
        // accessibility label changes: "Open question" with a slug, "Show actions" without. The
        // violet border is added only for the selected row.
        Box(
            Modifier.dsContextMenu(
                state,
                { tap(wide, onOpenQuestion, selTs, detailSlug, item) },
                Ds.shape.large,
                if (slug != null) "Open question" else "Show actions",
            ).then(if (isSel) Modifier.border(Ds.border.strong, violet, Ds.shape.large) else Modifier)
                .semantics { selected = isSel },
        ) {
            DsCard {
                Column(
                    verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(Ds.space.xs),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The badge has its own content description so screen readers announce the
                        // unread state.
                        if (unread) DsBadge(Modifier.semantics { contentDescription = "Unread" })
                        Text(kindLabel(item.kind), style = Ds.type.caption, color = kindColor(item.kind))
                    }
                    Text(
                        item.title,
                        style = Ds.type.heading,
                    )
                    // A blank snippet is left out entirely, so no empty Text adds an extra xs gap
                    // in the column.
                    if (item.text.isNotBlank()) {
                        Text(
                            item.text,
                            style = Ds.type.body,
                            color = textLo,
                        )
                    }
                    // Date(Long) reads item.ts as milliseconds since the epoch. The caller
                    // supplies fmt, so its style and time zone apply.
                    Text(
                        fmt.format(Date(item.ts)),
                        style = Ds.type.caption,
                        color = textDim,
                    )
                }
            }
            // The popup sits inside the row's Box and shares its menu state. Dismissing it sets
            // state.open back to false.
            DsMenuPopup(state.open, { state.open = false }, menu)
        }
    }
}

/**
 * Wide: show the item in the detail pane, clearing a question opened from the previous one.
 * Phone: open its question, or the actions sheet when it has no slug.
 */
internal fun tap(
    wide: Boolean,
    onOpenQuestion: (slug: String, url: String?) -> Unit,
    selTs: MutableState<Long?>,
    detailSlug: MutableState<String?>,
    item: InboxItem,
) {
    val slug = slugOf(item)
    if (wide) {
        selTs.value = item.ts
        detailSlug.value = null
    } else if (slug != null) {
        onOpenQuestion(slug, item.company)
    } else {
        selTs.value = item.ts
    }
}
