/*
 * Places the goal field in an inset group titled "Goal", with a footer saying it is kept on the
 * phone. It is shaped as a lazy list item and holds no state of its own.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.leetcodecompanion.study.StudyStore

internal class GoalGroup(
    private val planState: MutableState<StudyStore.ProjectPlan>,
    private val store: StudyStore,
    private val id: String,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        DsInsetGroup(title = "Goal", footer = "Kept on this phone.") {
            GoalFieldContent(planState, store, id)()
        }
    }
}
