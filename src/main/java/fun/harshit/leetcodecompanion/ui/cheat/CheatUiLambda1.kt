package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsLeadingTile
import `fun`.harshit.core.ds.violet

// Leading tile with a violet play icon.
internal val CheatUiLambda1 = @Composable {
    // Typed as a no-argument composable, so it fits any slot expecting @Composable () -> Unit.
    DsLeadingTile(
        icon = DsIcons.play,
        tint = violet,
    )
}
