/*
 * Renders the Projects group: one clickable row per project that reports its id, followed by a
 * fixed "Add a project" row. That row only sets the caller-owned adding state to true. A footer
 * about GitHub activity appears only when tokenOk is false and there is at least one project.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.dsPageInset
import `fun`.harshit.leetcodecompanion.study.ProjectInfo

@Composable
internal fun LazyItemScope.StudyHomeProjectsItem(
    tokenOk: Boolean,
    projects: List<ProjectInfo>,
    adding: MutableState<Boolean>,
    onProject: (String) -> Unit,
) {
    DsInsetGroup(
        Modifier.padding(horizontal = dsPageInset()),
        header = "Projects",
        footer =
            if (!tokenOk && projects.isNotEmpty()) {
                "GitHub activity appears once a read-only token is set on your server."
            } else {
                // A null footer is passed when the token is fine or the list is empty.
                null
            },
    ) {
        for (info in projects) {
            DsGroupRow(
                title = info.name,
                subtitle = info.url.removePrefix("https://github.com/"),
                trailing = { ChevronTrailing() },
                showChevron = true,
                onClick = remember(onProject, info) { { onProject(info.id) } },
            )
        }
        DsGroupRow(
            title = "Add a project",
            subtitle = "Paste a GitHub link",
            trailing = { ChevronTrailing() },
            onClick = remember(adding) { { adding.value = true } },
        )
    }
}
