package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.down

@Composable
private fun StatusMark(solved: Boolean) {
    // Solved delegates to DoneMark; unsolved draws a close icon tinted down, labelled for screen
    // readers.
    if (solved) DoneMark(true) else DsIcon(
        icon = DsIcons.close,
        contentDescription = "Not solved",
        tint = down,
        size = Ds.size.icon,
    )
}
