/*
 * Shows one practice hub page chosen by the tab index in pageDelegate, passing the API and, for
 * pages that open problems, the onOpen callback.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import `fun`.harshit.leetcodecompanion.data.Api

/** Shows the practice hub page selected by the tab index. */
@Composable
internal fun PracticeHubContent(
    api: Api,
    onOpen: (String) -> Unit,
    pageDelegate: MutableIntState,
) {
    // Indexes 0 to 4 map to fixed pages; any other value, negatives included, falls through to the
    // mistakes page, which opens a problem by its slug.
    when (pageDelegate.intValue) {
        0 -> SearchPage(api, onOpen)
        1 -> PracticePage(api)
        2 -> QueuesPage(api, onOpen)
        3 -> ExamActionsPage(api)
        4 -> InterviewPage(api, onOpen)
        else -> MistakesPage(api) { onOpen(it.slug) }
    }
}
