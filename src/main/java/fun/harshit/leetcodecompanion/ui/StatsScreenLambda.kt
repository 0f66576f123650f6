/*
 * Renders the stats screen as a tab row above a sliding page, and both are driven by the one page
 * index held in pageDelegate. Tapping a tab writes the new index into that state, which recomposes
 * both the row and the slide. Each page's content is wrapped in the holder under its own index as
 * key, so each tab keeps separate saveable state.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsTabSlide
import `fun`.harshit.core.ds.DsTabs
import `fun`.harshit.leetcodecompanion.data.Api

/** Stats screen body: the tab row above the sliding page of the selected tab ([DsTabSlide]). */
internal class StatsScreenLambda(
    private val names: List<String>,
    private val pageDelegate: MutableIntState,
    private val holder: SaveableStateHolder,
    private val api: Api,
    private val onOpen: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(Modifier.fillMaxSize()) {
            // The row is given the current index and a callback that writes back to the same
            // shared state.
            DsTabs(
                names,
                pageDelegate.intValue,
                { pageDelegate.intValue = it },
                Modifier.fillMaxWidth()
            )
            // The page index is its own slide key.
            DsTabSlide(pageDelegate.intValue, { it }, Modifier.fillMaxSize()) { tab ->
                holder.SaveableStateProvider(tab) { StatsPage(tab, api, onOpen) }
            }
        }
    }
}
