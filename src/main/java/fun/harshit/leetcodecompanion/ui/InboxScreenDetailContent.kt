/*
 * Chooses what the detail pane shows: an empty placeholder with no selection, an in-place question
 * detail when a slug is available, otherwise the alert's actions. Picking a question from those
 * actions writes detailSlug, which on the next recomposition switches the pane to the question
 * detail. Its back callback clears both detailSlug and selTs, which leads back to the placeholder.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsEmpty
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.InboxItem

@Composable
internal fun InboxScreenDetailContent(
    selected: InboxItem?,
    api: Api,
    detailSlug: MutableState<String?>,
    selTs: MutableState<String?>,
    context: Context
) {
    val sel = selected
    if (sel == null) {
        Box(Modifier.fillMaxSize()) {
            DsEmpty(
                icon = "📬", title = "Select an alert",
                modifier = Modifier.align(Alignment.Center),
                body = "Tap an alert on the left to see what you can do with it."
            )
        }
        // Returning here keeps the rest from running with a null selection.
        return
    }

    // Question alert → in-place question detail; closing clears the selection.
    val inPlaceSlug = detailSlug.value ?: slugOf(sel)

    // A slug already placed in detailSlug takes precedence over the one derived from the item; the
    // alert actions show only when both are null.
    if (inPlaceSlug != null) {
        // Keying on the item's timestamp and the slug makes a new selection or slug start a fresh
        // QuestionDetail instead of reusing the previous one's remembered state.
        key(sel.ts, inPlaceSlug) {
            QuestionDetail(
                api    = api,
                slug   = inPlaceSlug,
                company = sel.company,
                onBack = { detailSlug.value = null; selTs.value = null }
            )
        }
    } else {
        // Non-question item → alert actions.
        Column(Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(Ds.space.l)) {
            AlertActions(
                api = api, item = sel, context = context,
                onQuestion = { slug -> detailSlug.value = slug }
            )
        }
    }
}
