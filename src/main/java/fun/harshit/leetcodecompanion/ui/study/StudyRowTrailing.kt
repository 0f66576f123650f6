package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.textDim
import `fun`.harshit.core.ds.textLo

/** A row's trailing chevron: the row opens something. */
@Composable
internal fun ChevronTrailing() {
    DsIcon(DsIcons.chevronRight, null, tint = textDim)
}

/** A row's trailing activity text, such as a topic count. */
@Composable
internal fun ActivityRowTrailing(text: String) {
    Text(text, style = Ds.type.secondary, color = textLo, maxLines = 1)
}
