/*
 * Chooses and shows one stats tab by index, keeping each tab's saved UI state separate.
 * StatsScreenPages wraps StatsPage in a SaveableStateProvider keyed by the tab index.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement

private class StatsScreenPages(
    private val holder: SaveableStateHolder,
    private val api: Api,
    private val onOpen: (String) -> Unit,
) : @Composable (Int) -> Unit {
    @Composable
    override fun invoke(p: Int) {
        // Keying by p means state saved on one tab is restored when that tab is shown again.
        holder.SaveableStateProvider(p) { StatsPage(p, api, onOpen) }
    }
}

/** The page of stats tab [p]. */
@Composable
internal fun StatsPage(p: Int, api: Api, onOpen: (String) -> Unit) {
            // Indexes 0 through 7 map to fixed pages; any other value, negative or above 7, shows
            // SubmissionsScreen.
            when (p) {
                0 -> OverviewPage(api, onOpen)
                1 -> SkillsPage(api)
                2 -> ExamsPage(api)
                3 -> InterviewsPage(api, onOpen)
                4 -> HistoryPage(api, onOpen)
                5 -> PlanPage(api, onOpen)
                6 -> PriorityPage(api, onOpen)
                7 -> ProgressOverviewScreen(api, onOpen)
                else -> SubmissionsScreen(api, onOpen)
            }
}
