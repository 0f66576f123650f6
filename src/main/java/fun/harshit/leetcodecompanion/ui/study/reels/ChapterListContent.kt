package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet
import `fun`.harshit.leetcodecompanion.study.reels.Chapter
import `fun`.harshit.leetcodecompanion.study.reels.ChapterNav

/**
 * The "Chapters" group: one tap-to-seek row per chapter, with the running chapter marked "Now" and
 * a play glyph versus a chevron for the other chapters.
 *
 * @param chapters the chapter list to render.
 * @param cur the running chapter's index.
 * @param onSeek seek the player to a chapter (by its start time).
 */
internal class ChapterListContent(
    private val chapters: List<Chapter>,
    private val cur: Int,
    private val onSeek: (Long) -> Unit,
) {
    /**
     * An empty list renders nothing. A `cur` outside the list's indices marks no row "Now" and
     * gives every row a chevron.
     */
    @Composable
    operator fun invoke() {
        chapters.forEachIndexed { i, ch ->
            DsGroupRow(
                title = ch.title,
                subtitle = ChapterNav.clock(ch.startMs),
                value = if (i == cur) "Now" else null,
                valueColor = violet,
                modifier =
                    Modifier.semantics(
                        properties =
                            remember<SemanticsPropertyReceiver.() -> Unit>(i, cur) {
                                {
                                    // Keyed on (i, cur) so the semantics lambda keeps its identity
                                    // across recompositions until the running chapter changes.
                                    // Only the running row gets a state description; the others
                                    // get none.
                                    if (i == cur) {
                                        stateDescription = "playing now"
                                    }
                                }
                            },
                    ),
                onClick =
                    remember(onSeek, ch) {
                        { onSeek(ch.startMs) }
                    },
                leading = {
                    DsIcon(
                        icon = if (i == cur) DsIcons.play else DsIcons.chevronRight,
                        contentDescription = null,
                        tint = if (i == cur) violet else textLo,
                        size = Ds.size.icon,
                    )
                },
            )
        }
    }
}
