/*
 * Renders one alert's actions inside a vertically scrolling column. When AlertActions reports a
 * question slug, the selection in selTs is cleared first, then the slug goes to onOpenQuestion
 * with the item's company, so the question opens through that callback rather than in place.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.InboxItem

@Composable
internal fun ColumnScope.InboxScreenAlertContent(
    api: Api,
    item: InboxItem,
    context: Context,
    selTs: MutableState<String?>,
    onOpenQuestion: (String, String?) -> Unit
) {
    // The scroll state is remembered so the position survives recomposition.
    Column(Modifier.verticalScroll(rememberScrollState())) {
        AlertActions(
            api = api,
            item = item,
            context = context,
            onQuestion = { slug ->
                selTs.value = null
                onOpenQuestion(slug, item.company)
            }
        )
    }
}
