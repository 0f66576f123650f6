/*
 * Renders the study hub's top-level menu: a daily reels row followed by five group rows, each
 * passing a fixed section index to goTo when tapped. The caller's goTo decides what each index
 * opens; this class only supplies the numbers.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.leetcodecompanion.ui.study.reels.DailyReelsRow
import `fun`.harshit.leetcodecompanion.ui.study.reels.LocalOpenReels

// Daily reels row above one group row per study section; each row opens its section by index.
internal class AdapterGroupContent(private val goTo: (Int) -> Unit) {

    /**
     * Declared as the invoke operator, so callers run the instance like a composable function
     * inside their own composition.
     */
    @Composable
    operator fun invoke() {
        // Read from the composition local; it is null when nothing has provided an opener.
        val open = LocalOpenReels.current
        // With no opener, tapping the reels row does nothing instead of failing.
        DailyReelsRow({ open?.invoke() })
        DsGroupRow(
            headline = "Today",
            meta = "Plan, daily challenge, contests",
            leading = StudySubjectComposables.lambda5,
            chevron = true,
            onClick = {
                goTo(1)
            },
        )
        DsGroupRow(
            headline = "Practice",
            meta = "Find, queue, exams, interview, mistakes",
            leading = StudySubjectComposables.lambda6,
            chevron = true,
            onClick = {
                goTo(2)
            },
        )
        DsGroupRow(
            headline = "Library",
            meta = "Learn paths, playbook, clusters",
            leading = StudySubjectComposables.lambda7,
            chevron = true,
            onClick = {
                goTo(3)
            },
        )
        // Indices do not follow row order: Intel sends 7 and Stats sends 5, so moving a row does
        // not change where it leads.
        DsGroupRow(
            headline = "Intel",
            meta = "Ratings and company questions",
            leading = StudySubjectComposables.lambda8,
            chevron = true,
            onClick = {
                goTo(7)
            },
        )
        DsGroupRow(
            headline = "Stats",
            meta = "Progress and trends",
            leading = StudySubjectComposables.lambda9,
            chevron = true,
            onClick = {
                goTo(5)
            },
        )
    }
}
