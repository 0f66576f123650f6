package `fun`.harshit.core.ds

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/** The page's horizontal inset as a length, for callers that add it to their own padding. */
@Composable
fun dsPageInset(): Dp = Ds.layout.margin()
