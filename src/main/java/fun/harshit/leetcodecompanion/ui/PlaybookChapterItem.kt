/*
 * Draws one playbook chapter as a clickable card whose body is PlaybookChapter. Every chapter card
 * shares the same openCh state, which holds a single chapter number, so tapping a card decides
 * which chapter is expanded.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.dsItem
import `fun`.harshit.core.ds.dsSize
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement

@Composable
internal fun LazyItemScope.PlaybookChapterItem(
    items: List<Pair<String, JsonElement>>,
    index: Int,
    openCh: MutableState<Int?>,
    api: Api,
    onOpen: (String) -> Unit,
    status: MutableState<Status?>,
) {
    val (_, ch) = items[index]
    // A chapter without a readable "n" falls back to 0, so all such chapters share one open state.
    val n = int(ch, "n") ?: 0
    val problemCount = dbl(ch, "problemCount") ?: 0.0

    // The lambda is rebuilt only when openCh or n changes. Tapping an open chapter clears openCh,
    // and tapping any other chapter replaces it, so at most one chapter is open.
    val clickAction = remember(openCh, n) {
        {
            if (openCh.value == n) openCh.value = null
            else {
                openCh.value = n
            }
        }
    }
    DsCard(
        modifier = dsItem().dsSize(),
        onClick = clickAction,
    ) {
        PlaybookChapter(problemCount, ch, n, api, openCh, onOpen, status)
    }
}
