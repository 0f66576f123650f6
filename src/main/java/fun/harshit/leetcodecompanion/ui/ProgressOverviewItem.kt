/*
 * Renders the section at a list index as an export card, sharing the same api, scopeKey and
 * unavailable flag with every card and routing section opens through onOpen.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.leetcodecompanion.data.Api

// One export section in the progress overview list; the overview section starts open.
internal class ProgressOverviewItem(
    private val items: List<ExportSection>,
    private val api: Api,
    private val scopeKey: String,
    private val unavailable: MutableState<Boolean>,
    private val onOpen: (String) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items; an index out of range throws.
        val id = items[index]
        // remember has no keys, so the unavailable action is built once for this slot and reused
        // on later recompositions.
        ExportCard(
            api,
            id,
            scopeKey,
            id == ExportSection.Overview,
            remember { unavailableAction(unavailable) },
        ) { ExportSectionBody(id, it, onOpen) }
    }
}
