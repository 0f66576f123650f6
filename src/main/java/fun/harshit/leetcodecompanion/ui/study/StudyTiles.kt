package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsEmptyState
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsLeadingTile
import `fun`.harshit.core.ds.DsText
import `fun`.harshit.core.ds.dsPageInset
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet
import `fun`.harshit.leetcodecompanion.study.ProjectInfo
import `fun`.harshit.leetcodecompanion.study.SubjectInfo

// The Study home's tiles and small pieces: cards with a call to action, subject and project rows,
// section eyebrows and the empty and loading states.

/** A card with an icon, an uppercase eyebrow, a title, a line of text and a button. */
@Composable
fun StudyCard(ic: ImageVector, eyebrow: String, title: String, sub: String, cta: String, onClick: () -> Unit) {
    DsCard(Modifier.padding(horizontal = dsPageInset()).fillMaxWidth(), onClick = onClick) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            DsIcon(ic, null, tint = violet)
            DsText(eyebrow, style = Ds.type.caption, color = textLo)
        }
        DsText(title, Modifier.padding(top = Ds.space.s), style = Ds.type.heading)
        DsText(sub, Modifier.padding(top = Ds.space.xs), style = Ds.type.secondary, color = textLo)
        DsButton(cta, onClick, Modifier.padding(top = Ds.space.m), style = DsButtonStyle.Tonal)
    }
}

/** One subject: its icon, name and how many of its topics have progress. */
@Composable
fun SubjectTile(item: SubjectInfo, count: Int, onClick: () -> Unit) {
    DsGroupRow(
        title = item.name,
        modifier = Modifier.padding(horizontal = dsPageInset()),
        subtitle = if (item.isAdapter) null else "$count of ${item.topicCount} topics started",
        leading = { DsLeadingTile(subjectIcon(item), tint = subjectTint(item.color, violet)) },
        showChevron = true,
        onClick = onClick,
    )
}

/** One tracked project: its name and repository address. */
@Composable
fun ProjectTile(project: ProjectInfo, onClick: () -> Unit) {
    DsGroupRow(
        title = project.name,
        modifier = Modifier.padding(horizontal = dsPageInset()),
        subtitle = project.url.removePrefix("https://"),
        leading = { DsLeadingTile(DsIcons.Book) },
        showChevron = true,
        onClick = onClick,
    )
}

/** A row that opens something, with a leading icon. */
@Composable
fun NavigationTile(title: String, st: ImageVector, onClick: () -> Unit) {
    DsGroupRow(
        title = title,
        modifier = Modifier.padding(horizontal = dsPageInset()),
        leading = { DsLeadingTile(st) },
        showChevron = true,
        onClick = onClick,
    )
}

/** The small uppercase label above a section. */
@Composable
fun Eyebrow(text: String) {
    DsText(text, Modifier.padding(horizontal = dsPageInset()), style = Ds.type.caption, color = textLo)
}

/** An empty state with a title and a line of explanation. */
@Composable
fun EmptyC(title: String, body: String) {
    DsEmptyState(title = title, body = body)
}

/** A small centred spinner while something loads. */
@Composable
fun Loader() {
    Box(Modifier.fillMaxWidth().padding(Ds.space.m), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(24.dp), color = violet, strokeWidth = 2.dp)
    }
}
