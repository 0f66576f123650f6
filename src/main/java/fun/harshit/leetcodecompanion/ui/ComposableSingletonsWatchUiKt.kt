package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.textLo

/** Sparkle icon tinted with the low-emphasis text colour. */
internal val sparkleIcon: @Composable () -> Unit = {
	DsIcon(DsIcons.sparkle, null, tint = textLo)
}
