package `fun`.harshit.core.ds

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The page's horizontal inset as a length, for callers that add it to their own padding; with a
 *  [maxWidth], wide windows get the larger inset that centres a column of that width. */
@Composable
fun dsPageInset(maxWidth: Dp = Dp.Unspecified): Dp {
    val margin = Ds.layout.margin()
    if (maxWidth == Dp.Unspecified) return margin
    val centred = (rememberDsWindow().widthDp.dp - maxWidth) / 2
    return if (centred > margin) centred else margin
}
