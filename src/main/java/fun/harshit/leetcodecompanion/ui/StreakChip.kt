package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.warn

/** A small badge with a streak line, e.g. "Streak 12 · best 30" (see [StreakLogic.chip]). */
@Composable
fun StreakChip(text: String, modifier: Modifier = Modifier) {
    DsBadge(text, modifier, color = warn)
}
